/*
 * Shows a grid of gallery items of the "type" given by the caller, fetched page by page with
 * GetPhotoGalleryInfo and appended to list. The first page is requested in onCreate. Later pages
 * are requested from the scroll listener when the grid is scrolled to its end and the load-more
 * view is visible, and load_over keeps this to one request at a time. Tapping an item hands the
 * whole list and the position to ImagePagerActivity.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.caltetra.R;
import com.caltetra.adapter.ProductListAdapter;
import com.caltetra.entity.News;
import com.caltetra.util.DateInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PicListActivity extends Activity {
	GridView gridview;
	ProductListAdapter adapter;
	View loadMoreView;
	ProgressDialog progressDialog;
	List<News> list = new ArrayList<News>();
	/**
	 * Page number sent with the next request. It starts at 1, and the scroll listener increments
	 * it before each later request.
	 */
	int index = 1;
	String type;
	boolean load_over = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);
		
		type = getIntent().getStringExtra("type");
		
		gridview = (GridView)findViewById(R.id.gridview);
		Pagetask task = new Pagetask();
		task.execute(new BasicNameValuePair("type",type)
		,new BasicNameValuePair("index",""+index));
		
		loadMoreView = findViewById(R.id.loadmore_layout);
		gridview.setOnScrollListener(scrollListener);
		
		// The adapter wraps the same list object that onPostExecute appends to, so
		// notifyDataSetChanged is enough to show new items. onPostExecute runs on the main thread
		// only after onCreate returns, so the adapter is already set when the first result
		// arrives.
		adapter = new ProductListAdapter(this,list);
		gridview.setAdapter(adapter);
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list is handed over through a static field, not the intent, so
				// ImagePagerActivity sees this grid's list as it is at tap time.
				ImagePagerActivity.list = list;
				Intent intent = new Intent(PicListActivity.this,ImagePagerActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}
	class Pagetask extends AsyncTask<NameValuePair, Void, List<?>>{
		@Override
		protected List<?> doInBackground(NameValuePair... params) {
			return DateInfo.getDataFromSer(PicListActivity.this,DateInfo.GetPhotoGalleryInfo,params);
			}
		@Override
		protected void onPostExecute(List<?> result) {
			list.addAll((Collection<? extends News>) result);
			load_over = true;
			adapter.notifyDataSetChanged();
			// A page of 9 or more items is taken to mean more may follow. For example, 9 items
			// show the load-more view, while 5 items hide it, which also stops further scroll
			// loading.
			if(result.size()>=9){
				loadMoreView.setVisibility(View.VISIBLE);
			}else{
				loadMoreView.setVisibility(View.GONE);
			}
			progressDialog.dismiss();
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			if(progressDialog==null){
				progressDialog = new ProgressDialog(PicListActivity.this);
			}
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			super.onPreExecute();
		}
	}
	
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The next page loads only when the last item is visible, the load-more view is
			// shown and no page is loading. index rises before each request, so pages go 1, 2, 3.
			if (load_over && view.getLastVisiblePosition() == view.getCount() - 1 && loadMoreView.getVisibility() == View.VISIBLE) {
				load_over = false;
				index++;
				Pagetask task = new Pagetask();
				task.execute(new BasicNameValuePair("type",type)
				,new BasicNameValuePair("index",""+index));
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};
}
