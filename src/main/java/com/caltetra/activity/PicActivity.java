/*
 * Hosts three PicListActivity screens as pages of a ViewPager inside an ActivityGroup, each
 * started through the local activity manager with its own "type" extra. The three tags and the
 * pager stay in step both ways: tapping a tag moves the pager, and selecting a page restyles the
 * tags so only the matching one uses the pressed style.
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

public class PicActivity extends ActivityGroup implements View.OnClickListener{
	ViewPager viewPager;
	TextView tag_1,tag_2,tag_3;
	List<View> viewList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_list);
		
		((TextView)findViewById(R.id.top_title)).setText("美甲图库");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		tag_1 = (TextView)findViewById(R.id.tag_1);
		tag_2 = (TextView)findViewById(R.id.tag_2);
		tag_3 = (TextView)findViewById(R.id.tag_3);
		
		tag_1.setOnClickListener(this);
		tag_2.setOnClickListener(this);
		tag_3.setOnClickListener(this);
		
		viewList = new ArrayList<>();
		// The decor view of each embedded activity becomes a page. The order of the adds sets page
		// indexes 0 to 2, which must match tag_1 to tag_3 in onPageSelected and onClick. The first
		// argument is the embedded activity's id within this group's manager.
		View view1 = getLocalActivityManager().startActivity("jiayoujiao", new Intent(this,PicListActivity.class).putExtra("type","ssrk")).getDecorView();
		viewList.add(view1);
		
		View view2 = getLocalActivityManager().startActivity("shouzuhuli", new Intent(this,PicListActivity.class).putExtra("type","mj")).getDecorView();
		viewList.add(view2);
		
		View view3 = getLocalActivityManager().startActivity("yiqishebei", new Intent(this,PicListActivity.class).putExtra("type","jzxs")).getDecorView();
		viewList.add(view3);
		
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
				// Positions outside 0 to 2 leave the tag styles unchanged.
				switch(position){
				case 0:
					tag_1.setTextAppearance(PicActivity.this, R.style.tagTextPressTheme);
					tag_2.setTextAppearance(PicActivity.this, R.style.tagTextTheme);
					tag_3.setTextAppearance(PicActivity.this, R.style.tagTextTheme);
					break;
				case 1:
					tag_1.setTextAppearance(PicActivity.this, R.style.tagTextTheme);
					tag_2.setTextAppearance(PicActivity.this, R.style.tagTextPressTheme);
					tag_3.setTextAppearance(PicActivity.this, R.style.tagTextTheme);
					break;
				case 2:
					tag_1.setTextAppearance(PicActivity.this, R.style.tagTextTheme);
					tag_2.setTextAppearance(PicActivity.this, R.style.tagTextTheme);
					tag_3.setTextAppearance(PicActivity.this, R.style.tagTextPressTheme);
					break;
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through without moving the pager.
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
		}
	}
}
