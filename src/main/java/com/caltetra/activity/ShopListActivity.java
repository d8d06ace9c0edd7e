/*
 * Loads one list of shop articles, chosen by the intent's "type" extra, from DateInfo.GetShop in a
 * background task and shows them through NewsListAdapter. A tap opens NewsViewActivity with the
 * tapped News item as an extra.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caltetra.R;
import com.caltetra.adapter.NewsListAdapter;
import com.caltetra.entity.News;
import com.caltetra.util.DateInfo;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ShopListActivity extends Activity{
    ListView listview;
    NewsListAdapter adapter;
    List<News> list;
    private ProgressDialog progressDialog;
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        type = this.getIntent().getStringExtra("type");
        listview = (ListView) findViewById(R.id.listview);
        Pagetask task = new Pagetask();
        // The string argument is not read; doInBackground builds its own "type" parameter from the
        // field.
        task.execute("");

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShopListActivity.this, NewsViewActivity.class);
                // list is assigned only in onPostExecute, just before the adapter is set from it,
                // so any tapped position indexes that same list.
                intent.putExtra("News", list.get(position));
                intent.putExtra("type", "店营管理");
                startActivity(intent);
            }
        });
    }
    class Pagetask extends AsyncTask<String, Void, List<?>> {

        @Override
        protected List<?> doInBackground(String... params) {
            return DateInfo.getDataFromSer(ShopListActivity.this, DateInfo.GetShop,new BasicNameValuePair("type", type));
        }

        @Override
        protected void onPostExecute(List<?> result) {
            list = (List<News>) result;


            adapter = new NewsListAdapter(ShopListActivity.this, list);
            listview.setAdapter(adapter);
            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created and shown before the request; onPostExecute dismisses it after
            // the adapter is set.
            progressDialog = new ProgressDialog(ShopListActivity.this);
            progressDialog.show();
            super.onPreExecute();
        }

    }
}
