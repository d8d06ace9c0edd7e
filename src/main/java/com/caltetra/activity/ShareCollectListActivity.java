/*
 * Shows items saved in one of two local databases as a product grid, chosen by the intent's "type"
 * extra. "collect" reads CollectDatabase and "share" reads ShareDatabase. Each cursor row is
 * copied column by column into a News object before the cursor and database are closed, so the
 * grid and the image pager work only from the in-memory list. Any other type leaves the list empty
 * and the grid blank.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.caltetra.R;
import com.caltetra.adapter.ProductListAdapter;
import com.caltetra.db.CollectDatabase;
import com.caltetra.db.ShareDatabase;
import com.caltetra.entity.News;

import java.util.ArrayList;
import java.util.List;

public class ShareCollectListActivity extends Activity{

    String type;
    GridView gridview;
    ProductListAdapter adapter;
    List<News> list = new ArrayList<News>();
    View loadMoreView;
    int index=0;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);
        type = this.getIntent().getStringExtra("type");
        gridview = (GridView) findViewById(R.id.gridview);
        // The "type" extra is required, since equals is called on it directly.
        if(type.equals("collect"))
        {
            CollectDatabase cd = new CollectDatabase(this.getApplicationContext());
            Cursor c =cd.select();
            // moveToNext starts before the first row, so the loop visits each row once and does
            // nothing for an empty table.
            while(c.moveToNext())
            {
                System.out.println(c.getString(c.getColumnIndex("Title")));
                News news = new News();
                // Columns are looked up by name on every row, and the same ten columns are read
                // from both databases, so both tables need all of them.
                news.Title = c.getString(c.getColumnIndex("Title"));
                news.Intro = c.getString(c.getColumnIndex("Intro"));
                news.Content = c.getString(c.getColumnIndex("Content"));
                news.Img = c.getString(c.getColumnIndex("Img"));
                news.Time = c.getString(c.getColumnIndex("Time"));
                news.Source = c.getString(c.getColumnIndex("Source"));
                news.Category = c.getString(c.getColumnIndex("Category"));
                news.Url = c.getString(c.getColumnIndex("Url"));
                news.SlideId = c.getString(c.getColumnIndex("SlideId"));
                news.bigImg = c.getString(c.getColumnIndex("bigImg"));
                list.add(news);
            }
            // Closing right after copying is possible because each News holds plain strings and
            // needs nothing more from the cursor.
            c.close();
            cd.close();
        }
        else if(type.equals("share"))
        {
            ShareDatabase sd = new ShareDatabase(this.getApplicationContext());
            Cursor c =sd.select();
            while(c.moveToNext())
            {
                System.out.println(c.getString(c.getColumnIndex("Title")));
                News news = new News();
                news.Title = c.getString(c.getColumnIndex("Title"));
                news.Intro = c.getString(c.getColumnIndex("Intro"));
                news.Content = c.getString(c.getColumnIndex("Content"));
                news.Img = c.getString(c.getColumnIndex("Img"));
                news.Time = c.getString(c.getColumnIndex("Time"));
                news.Source = c.getString(c.getColumnIndex("Source"));
                news.Category = c.getString(c.getColumnIndex("Category"));
                news.Url = c.getString(c.getColumnIndex("Url"));
                news.SlideId = c.getString(c.getColumnIndex("SlideId"));
                news.bigImg = c.getString(c.getColumnIndex("bigImg"));
                list.add(news);
            }
            c.close();
            sd.close();
        }

        // Built once from the already filled list and never changed afterward, so no refresh call
        // is needed.
        adapter = new ProductListAdapter(this.getApplicationContext(), list);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImagePagerActivity.list  = list;
                Intent intent = new Intent(ShareCollectListActivity.this.getApplicationContext(), ImagePagerActivity.class);
                // The "collect" or "share" value is forwarded as the pager's "type" extra.
                intent.putExtra("type", type);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
