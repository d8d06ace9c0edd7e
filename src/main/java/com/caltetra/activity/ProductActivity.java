/*
 * Hosts four ProductListActivity screens as pages of a ViewPager inside an ActivityGroup, each
 * started through the local activity manager with its own "type" extra. A search box opens
 * SearchProductActivity. The four tags and the pager stay in step both ways: a tag tap moves the
 * pager to its page, and each page selection gives the matching tag the pressed style and the
 * other three the normal one.
 */
package com.caltetra.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltetra.R;
import com.caltetra.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends ActivityGroup implements View.OnClickListener{
	ViewPager viewPager;
	TextView tag_1,tag_2,tag_3,tag_4;
	List<View> viewList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list);
		
		((TextView)findViewById(R.id.top_title)).setText("产品易搜");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText edit_text = (EditText)findViewById(R.id.search_edit_text);
				// The keyword is trimmed but not checked, so an empty string is still passed on as
				// the "keyword" extra.
				String keyword = edit_text.getText().toString().trim();
				
				Intent intent = new Intent(ProductActivity.this,SearchProductActivity.class);
				intent.putExtra("keyword",keyword);
				startActivity(intent);
			}
		});
		
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		tag_1 = (TextView)findViewById(R.id.tag_1);
		tag_2 = (TextView)findViewById(R.id.tag_2);
		tag_3 = (TextView)findViewById(R.id.tag_3);
		tag_4 = (TextView)findViewById(R.id.tag_4);
		
		tag_1.setOnClickListener(this);
		tag_2.setOnClickListener(this);
		tag_3.setOnClickListener(this);
		tag_4.setOnClickListener(this);
		
		viewList = new ArrayList<>();
		// Each decor view becomes one page, and the order of the adds fixes page indexes 0 to 3
		// for tag_1 to tag_4. onPageSelected and onClick both rely on that order. The first
		// argument is the embedded activity's id within this group's manager.
		View view1 = getLocalActivityManager().startActivity("jiayoujiao", new Intent(this,ProductListActivity.class).putExtra("type","jyj")).getDecorView();
		viewList.add(view1);
		
		View view2 = getLocalActivityManager().startActivity("shouzuhuli", new Intent(this,ProductListActivity.class).putExtra("type","szhl")).getDecorView();
		viewList.add(view2);
		
		View view3 = getLocalActivityManager().startActivity("yiqishebei", new Intent(this,ProductListActivity.class).putExtra("type","yqsb")).getDecorView();
		viewList.add(view3);
		
		View view4 = getLocalActivityManager().startActivity("qita", new Intent(this,ProductListActivity.class).putExtra("type","qt")).getDecorView();
		viewList.add(view4);
		
		// MyPagerAdapter receives the four views in the order they were added.
		viewPager.setAdapter(new MyPagerAdapter(viewList));
		
		// onPageSelected is not called for the starting page, so the tags' look before the first
		// page change comes from the layout.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Any position outside 0 to 3 leaves all tag styles as they are.
				switch(position){
				case 0:
					tag_1.setTextAppearance(ProductActivity.this, R.style.tagTextPressTheme);
					tag_2.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_3.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_4.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					break;
				case 1:
					tag_1.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_2.setTextAppearance(ProductActivity.this, R.style.tagTextPressTheme);
					tag_3.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_4.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					break;
				case 2:
					tag_1.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_2.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_3.setTextAppearance(ProductActivity.this, R.style.tagTextPressTheme);
					tag_4.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					break;
				case 3:
					tag_1.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_2.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_3.setTextAppearance(ProductActivity.this, R.style.tagTextTheme);
					tag_4.setTextAppearance(ProductActivity.this, R.style.tagTextPressTheme);
					break;
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Views other than the four tags are ignored here.
		switch(v.getId()){
		case R.id.tag_1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tag_2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tag_3:
			viewPager.setCurrentItem(2);
			break;
		case R.id.tag_4:
			viewPager.setCurrentItem(3);
			break;
		}
	}
}
