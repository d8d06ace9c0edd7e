/*
 * Shows recently viewed items read from HistoryDatabase in a grid. All rows are copied into News
 * objects up front, so the cursor and database can be closed before the adapter is built. Tapping
 * a cell hands the whole list to ImagePagerActivity through its static list field. It then starts
 * that activity with the tapped position and the type "history".
 */
package com.caltetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.caltetra.R;
import com.caltetra.adapter.ProductListAdapter;
import com.caltetra.db.HistoryDatabase;
import com.caltetra.entity.News;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity{
	List<News> list=new ArrayList<News>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_list);
		((TextView)findViewById(R.id.top_title)).setText("最近浏览");
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView gridview=(GridView)findViewById(R.id.gridview);
		HistoryDatabase hd=new HistoryDatabase(getApplicationContext());
		
		// Each row becomes one News with ten columns copied by name; an empty table yields an
		// empty list and an empty grid.
		Cursor c=hd.select();
		while (c.moveToNext()) {
			News news=new News();
			news.Title=c.getString(c.getColumnIndex("Title"));
			news.Intro=c.getString(c.getColumnIndex("Intro"));
			news.Content=c.getString(c.getColumnIndex("Content"));
			news.Img=c.getString(c.getColumnIndex("Img"));
			news.Time=c.getString(c.getColumnIndex("Time"));
			news.Source=c.getString(c.getColumnIndex("Source"));
			news.Category=c.getString(c.getColumnIndex("Category"));
			news.Url=c.getString(c.getColumnIndex("Url"));
			news.SlideId=c.getString(c.getColumnIndex("SlideId"));
			news.bigImg=c.getString(c.getColumnIndex("bigImg"));
			list.add(news);
		}
		// Closing here is possible because list holds plain copies of the row values, not
		// references into the cursor.
		c.close();
		hd.close();
			ProductListAdapter adapter=new ProductListAdapter(getApplicationContext(), list);
			gridview.setAdapter(adapter);
			gridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The static field must be set before startActivity, since the "position"
					// extra only indexes into this same list.
					ImagePagerActivity.list=list;
					Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
					intent.putExtra("type",
							"history");
					intent.putExtra("position", position);
					startActivity(intent);
				}
			});
	}
}
