/*
 * Shows a paged grid of products for the category in the intent's "type" extra, appending each
 * fetched page to one list that both the adapter and the image pager use. Pagetask fetches a page
 * through DateInfo.getDataFromSer. On the UI thread it appends the rows, refreshes the grid and
 * uses the page size to decide whether the load-more view stays visible. The scroll listener asks
 * for the next page only after the previous one has arrived, tracked through load_over and index.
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProductListActivity extends Activity{
    String type;
    GridView gridview;
    ProductListAdapter adapter;
    /**
     * Pages are appended to this same instance, which the adapter was built with, so
     * notifyDataSetChanged is enough to show new rows.
     */
    List<News> list = new ArrayList<News>();
    View loadMoreView;
    /**
     * Page number sent as the "index" parameter: the first request uses 1, and each
     * scroll-triggered load adds one before sending.
     */
    int index=1;
    ProgressDialog progressDialog;
    /**
     * True only while no page request is outstanding; it starts false, so no scroll load can fire
     * before the first page arrives.
     */
    boolean load_over = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);

        type = this.getIntent().getStringExtra("type");
        gridview = (GridView) findViewById(R.id.gridview);
        Pagetask task = new Pagetask();
        task.execute(new BasicNameValuePair("type", type), new BasicNameValuePair("index", index + ""));
        loadMoreView = findViewById(R.id.loadmore_layout);
        gridview.setOnScrollListener(scrollListener);
        adapter = new ProductListAdapter(ProductListActivity.this, list);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes this same list object, so the pager sees every page loaded so far and the
                // tapped position indexes straight into it.
                ImagePagerActivity.list  = list;
                Intent intent = new Intent(ProductListActivity.this, ImagePagerActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
    // Loads the next page when the grid is scrolled to its last item while "load more" is shown and no page is loading
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: with 9 rows loaded and load-more visible, the last visible position 8
            // equals count minus 1 when scrolling stops, so page 2 is requested.
            if (load_over && view.getLastVisiblePosition() == view.getCount() - 1&&loadMoreView.getVisibility()==View.VISIBLE) {
                // Cleared before the task starts so further scroll events cannot send a second
                // request for the same page.
                load_over = false;
                index = index + 1;
                Pagetask task = new Pagetask();
                task.execute(new BasicNameValuePair("type", type), new BasicNameValuePair("index", index + ""));
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    class Pagetask extends AsyncTask<NameValuePair, Void, List<?>> {

        @Override
        protected List<?> doInBackground(NameValuePair... params) {
            return DateInfo.getDataFromSer(ProductListActivity.this, DateInfo.GetProductInfo, params);
        }

        @Override
        protected void onPostExecute(List<?> result) {
            // Appends rather than replaces, so rows from earlier pages keep their positions in the
            // grid.
            list.addAll((List<News>) result);
            load_over = true;
            adapter.notifyDataSetChanged();
            // A page of 9 or more rows counts as full, so more may follow; a shorter page hides
            // load-more, which also stops the scroll listener from loading again.
            if (result.size() >= 9) {
                loadMoreView.setVisibility(View.VISIBLE);
            } else {
                loadMoreView.setVisibility(View.GONE);
            }
            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // One dialog is reused across page loads, created on first use and dismissed if still
            // showing before the next request.
            if(progressDialog == null){
                progressDialog = new ProgressDialog(ProductListActivity.this);
            }
            if(progressDialog.isShowing())
                progressDialog.dismiss();
            super.onPreExecute();
        }

    }
}
