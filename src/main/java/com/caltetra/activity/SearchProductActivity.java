/*
 * Searches products by keyword and shows the results in a grid. The intent's "keyword" extra is
 * prefilled in the edit box and searched at once; the search button runs a new search with the
 * box's trimmed text. Each Pagetask sends the keyword as the "content" parameter to
 * DateInfo.GetProductInfo. It then replaces list and builds a fresh adapter and click listener, so
 * the grid shows only the latest results.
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
import android.widget.GridView;
import android.widget.TextView;

import com.caltetra.R;
import com.caltetra.adapter.ProductListAdapter;
import com.caltetra.entity.News;
import com.caltetra.util.DateInfo;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchProductActivity extends Activity{
    EditText edit_text;
    GridView gridview;
    ProductListAdapter adapter;
    List<News> list;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_product_list);

        ((TextView) findViewById(R.id.top_title)).setText("产品易搜");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String keyword = this.getIntent().getStringExtra("keyword");
        edit_text = (EditText) findViewById(R.id.search_edit_text);
        edit_text.setText(keyword);

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // This local shadows the intent keyword; searches after the first one use only the
                // edit box text.
                String keyword = edit_text.getText().toString().trim();
                Pagetask task = new Pagetask();
                task.execute(new BasicNameValuePair("content", keyword));
            }

        });
        gridview = (GridView) findViewById(R.id.gridview);
        Pagetask task = new Pagetask();
        // The first search uses the untrimmed intent value, not the edit box text.
        task.execute(new BasicNameValuePair("content", keyword));
    }
    class Pagetask extends AsyncTask<NameValuePair, Void, List<?>> {

        @Override
        protected List<?> doInBackground(NameValuePair... params) {
            return DateInfo.getDataFromSer(SearchProductActivity.this, DateInfo.GetProductInfo, params);
        }

        @Override
        protected void onPostExecute(List<?> result) {
            // The field is replaced, not appended, and the click listener reads the field, so taps
            // index into the newest results.
            list = (List<News>) result;

            adapter = new ProductListAdapter(SearchProductActivity.this, list);
            gridview.setAdapter(adapter);
            progressDialog.dismiss();
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Hands the current result list to the pager through its static field, with
                    // the screen title text as the type.
                    ImagePagerActivity.list  = list;
                    Intent intent = new Intent(SearchProductActivity.this, ImagePagerActivity.class);
                    intent.putExtra("type", "产品易搜");
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // A new dialog is created and shown for each search; onPostExecute dismisses the one
            // held in the field.
            progressDialog = new ProgressDialog(SearchProductActivity.this);
            progressDialog.show();
            super.onPreExecute();
        }

    }
}
