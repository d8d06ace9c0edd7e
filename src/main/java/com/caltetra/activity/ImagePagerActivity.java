/*
 * Shows the big image of every item in the static list as one swipeable page, opening at the
 * "position" extra and titled by the "type" extra. onCreate builds all pages up front. It inflates
 * a page per News, starts an asynchronous image load into it, and hands the collected pages to
 * MyPagerAdapter. Each page's loading view is hidden by its load listener, whether the load
 * succeeds or fails. The list must be assigned before the activity is created, because onCreate
 * iterates it directly.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.R;
import com.caltetra.adapter.MyPagerAdapter;
import com.caltetra.entity.News;
import com.caltetra.util.DateInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动浏览list中每一项的大图，从"position"处打开
 */
public class ImagePagerActivity extends Activity {
	// 由打开本页的网格设置
	public static List<News> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("type"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Pages are built in list order, so page i shows list item i and the "position" extra
		// indexes both.
		List<View> viewList = new ArrayList<View>();
		for (News news : list) {
			View page = getLayoutInflater().inflate(R.layout.item_pager_image, null);
			final View loading = page.findViewById(R.id.loading);
			// The URL is the server prefix plus getBigImg(). Capturing loading as a final local
			// lets each listener hide only its own page's indicator.
			ImageLoader.getInstance().displayImage(DateInfo.SERVER_IP + news.getBigImg(),
					(ImageView) page.findViewById(R.id.image), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							loading.setVisibility(View.GONE);
						}
					});
			viewList.add(page);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MyPagerAdapter(viewList));
		// With no "position" extra the first page is shown; ViewPager keeps an out-of-range index
		// within its pages.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
