/*
 * Hosts three ShopListActivity instances as the pages of a ViewPager, with a tag label for each.
 * Inside this ActivityGroup, the local activity manager starts each child with its own "type"
 * code. Each child's window decor view becomes one page through MyPagerAdapter. Tapping a tag sets
 * the current page, and the page-change listener then restyles the tags, so tags and pages stay in
 * step whether the user taps or swipes.
 */
package com.caltetra.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caltetra.R;
import com.caltetra.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends ActivityGroup implements View.OnClickListener {

    ViewPager viewPager;
    TextView tag_1, tag_2, tag_3;
    List<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list);

        ((TextView) findViewById(R.id.top_title)).setText("店营管理");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tag_1 = (TextView) findViewById(R.id.tag_1);
        tag_2 = (TextView) findViewById(R.id.tag_2);
        tag_3 = (TextView) findViewById(R.id.tag_3);

        tag_1.setOnClickListener(this);
        tag_2.setOnClickListener(this);
        tag_3.setOnClickListener(this);


        viewList = new ArrayList<View>();
        // Each child is started under its own id string, so the manager keeps three separate
        // activities; the order of adding fixes the page index, jyzd being page 0.
        View view1 = getLocalActivityManager().startActivity("jingyingzhidao", new Intent(ShopActivity.this, ShopListActivity.class).putExtra("type", "jyzd")).getDecorView();
        viewList.add(view1);
        // cxfa becomes page 1, shown by tag_2.
        View view2 = getLocalActivityManager().startActivity("cuxiaofangan", new Intent(ShopActivity.this, ShopListActivity.class).putExtra("type", "cxfa")).getDecorView();
        viewList.add(view2);
        // dmxs becomes page 2, shown by tag_3.
        View view3 = getLocalActivityManager().startActivity("dianmianxinshang", new Intent(ShopActivity.this, ShopListActivity.class).putExtra("type", "dmxs")).getDecorView();
        viewList.add(view3);

        // All three children are created before any page is shown, so each starts its own server
        // load in its onCreate right away.
        viewPager.setAdapter(new MyPagerAdapter(viewList));

        // Highlight the tab that matches the selected page
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one tag gets the pressed style: swiping to page 1 presses tag_2 and
                // resets tag_1 and tag_3.
                switch (position) {
                    case 0:
                        tag_1.setTextAppearance(ShopActivity.this,R.style.tagTextPressTheme);
                        tag_2.setTextAppearance(ShopActivity.this,R.style.tagTextTheme);
                        tag_3.setTextAppearance(ShopActivity.this,R.style.tagTextTheme);
                        break;
                    case 1:
                        tag_1.setTextAppearance(ShopActivity.this,R.style.tagTextTheme);
                        tag_2.setTextAppearance(ShopActivity.this,R.style.tagTextPressTheme);
                        tag_3.setTextAppearance(ShopActivity.this,R.style.tagTextTheme);
                        break;
                    case 2:
                        tag_1.setTextAppearance(ShopActivity.this,R.style.tagTextTheme);
                        tag_2.setTextAppearance(ShopActivity.this,R.style.tagTextTheme);
                        tag_3.setTextAppearance(ShopActivity.this,R.style.tagTextPressTheme);
                        break;
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tag_1:
                // Only moves the pager; the tag styles follow through onPageSelected above.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tag_2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tag_3:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
