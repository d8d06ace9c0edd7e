/*
 * Displays one news item passed as the serializable "News" extra, showing its big image, its title
 * and its indented content, with share and collect buttons. Opening the screen records the item in
 * HistoryDatabase. Sharing launches a chooser and then records the item in ShareDatabase.
 * Collecting stores it in CollectDatabase and shows a toast. shareSoft limits the chooser to
 * installed apps that accept image/jpeg sends and whose package names match a fixed list.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetra.R;
import com.caltetra.db.CollectDatabase;
import com.caltetra.db.HistoryDatabase;
import com.caltetra.db.ShareDatabase;
import com.caltetra.entity.News;
import com.caltetra.util.DateInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsViewActivity extends Activity {
	
	TextView news_title;
	ScrollView news_scroll_view;
	TextView news_content;
	ImageView share;
	ImageView collect;
	ImageView newsPic;
	public static int position;
	public static String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_view);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView)findViewById(R.id.top_title)).setText(getIntent().getStringExtra("type"));
		news_scroll_view = (ScrollView)findViewById(R.id.news_scroll_view);
		news_title = (TextView)findViewById(R.id.news_title);
		news_content = (TextView)findViewById(R.id.news_content);
		newsPic = (ImageView)findViewById(R.id.newsPic);
		
		final News news = (News)getIntent().getSerializableExtra("News");
		
	  	HistoryDatabase hd = new HistoryDatabase(getApplicationContext());
	  	// This runs on every onCreate, so recreating the screen records the item again.
	  	hd.insert(news);
		
		// The image URL is SERVER_IP followed by the item's big image path.
		ImageLoader.getInstance().displayImage(DateInfo.SERVER_IP+news.getBigImg(), newsPic);
		
		news_title.setText(news.Title);
		news_content.setText("　　"+news.Content);	
		
		share = (ImageView)findViewById(R.id.share);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shared image is the disc-cache file for the small Img URL, not the big image
				// shown on screen. The shared text is the content field.
				shareSoft(news.Content,ImageLoader.getInstance().getDiscCache().get(DateInfo.SERVER_IP+news.Img));	
				ShareDatabase sd = new ShareDatabase(getApplicationContext());
			  	sd.insert(news);
			}
		});
		collect = (ImageView)findViewById(R.id.collect);
		collect.setVisibility(View.VISIBLE);
		collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CollectDatabase cd = new CollectDatabase(getApplicationContext());
			  	cd.insert(news);
			  	Toast.makeText(getApplicationContext(),"收藏成功",Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Returns without doing anything when no activity accepts an image/jpeg send, or when none of
	 * them match the package filter.
	 */
	public void shareSoft(String content, File img) {
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("image/jpeg");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(it, 0);
		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targeted = new Intent(Intent.ACTION_SEND);
				targeted.setType("image/jpeg");
				ActivityInfo activityInfo = info.activityInfo;

				// Only offer share targets whose package matches one of these names
				if (activityInfo.packageName.contains("mms")
						|| activityInfo.packageName.contains("weibo")
						|| activityInfo.packageName.contains("qzone")
						|| activityInfo.packageName.contains("ucmobile")
						|| activityInfo.packageName.contains("xiaomi")
						|| activityInfo.packageName.contains("kaixin001")
						|| activityInfo.packageName.contains("tencent.WB")
						|| activityInfo.packageName.contains("tencent.mm")
						|| activityInfo.packageName.contains("renren")
						|| activityInfo.packageName.contains("wb")
						|| activityInfo.packageName.contains("twisohu")
						|| activityInfo.packageName.contains("email")
						|| activityInfo.packageName.contains("gm")) {
					targeted.putExtra(Intent.EXTRA_TEXT, content);
					// Each targeted intent carries the same text and image. setPackage pins it to
					// one app, so the chooser lists each app separately.
					targeted.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img));
					targeted.setPackage(activityInfo.packageName);
					targetedShareIntents.add(targeted);
				}
			}
			if (targetedShareIntents.isEmpty()) {
				return;
			}
			// A chooser needs one main intent, so the first targeted intent is removed and used
			// for that, and the rest go in EXTRA_INITIAL_INTENTS. For example, with three matches,
			// one becomes the main intent and two become extra entries.
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "分享");
			if (chooserIntent == null) {
				return;
			}
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			startActivity(chooserIntent);
		}
	}
}
