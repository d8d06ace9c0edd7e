/*
 * Shows a news list fetched in the background through DateInfo.getDataFromSer with the GetNewList
 * request, and opens NewsViewActivity for a tapped item. A Pagetask runs once on creation with no
 * parameters, and again on each search tap with a "content" pair that holds the trimmed keyword.
 * Each task shows a progress dialog before it starts. When it finishes, it replaces list and the
 * adapter and dismisses the dialog.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltetra.R;
import com.caltetra.adapter.NewsListAdapter;
import com.caltetra.entity.News;
import com.caltetra.util.DateInfo;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsActivity extends Activity {
	
	ListView listview;
	NewsListAdapter adapter;
	List<News> list;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list);
		
		((TextView)findViewById(R.id.top_title)).setText("新闻快讯");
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
				String keyword = edit_text.getText().toString().trim();
				
				Pagetask task = new Pagetask();
				// An empty keyword is still sent, as a "content" pair with an empty value.
				task.execute(new BasicNameValuePair("content", keyword));
			}
		});
		listview = (ListView)findViewById(R.id.listview);
		Pagetask task = new Pagetask();
		task.execute();
	}
	
	class Pagetask extends AsyncTask<NameValuePair, Void, List<?>>{

		@Override
		protected List<?> doInBackground(NameValuePair... params) {
			return DateInfo.getDataFromSer(NewsActivity.this,DateInfo.GetNewList,params);
		}
		@Override
		protected void onPostExecute(List<?> result) {
			// Unchecked cast that treats the server result as News items. Each result replaces
			// this field, so the click handler below always indexes the latest list.
			list = (List<News>) result;

			adapter = new NewsListAdapter(NewsActivity.this,list);
			listview.setAdapter(adapter);
			progressDialog.dismiss();
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		         
	  	        @Override  
	  	        public void onItemClick(AdapterView<?> parent, View view, int position,  
	  	                long id) {  
	  	        	Intent intent = new Intent(NewsActivity.this,NewsViewActivity.class);
	  	        	// position indexes the adapter built from list just above, so the two stay in
	  	        	// step. The "type" extra becomes the title bar text of NewsViewActivity.
	  	        	intent.putExtra("News", list.get(position));
	  	        	intent.putExtra("type","行业快讯");
	  	        	startActivity(intent);
	  	        }   
	  	    });
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(NewsActivity.this);
			progressDialog.show();
			super.onPreExecute();
		}
	}
}
