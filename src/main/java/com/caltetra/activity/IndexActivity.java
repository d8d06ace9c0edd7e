/*
 * Serves as the home screen, routing each of its six entry views to a screen through one shared
 * click handler.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltetra.R;
import com.caltetra.util.SP;

/**
 * 首页：新闻、产品、店营、图库、分享和我的账户的入口
 */
public class IndexActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		findViewById(R.id.index_news).setOnClickListener(this);
		findViewById(R.id.index_product).setOnClickListener(this);
		findViewById(R.id.index_shop).setOnClickListener(this);
		findViewById(R.id.index_pic).setOnClickListener(this);
		findViewById(R.id.index_share).setOnClickListener(this);
		findViewById(R.id.index_my).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; an id without a case does nothing.
		switch (v.getId()) {
		case R.id.index_news:
			startActivity(new Intent(this, NewsActivity.class));
			break;
		case R.id.index_product:
			startActivity(new Intent(this, ProductActivity.class));
			break;
		case R.id.index_shop:
			startActivity(new Intent(this, ShopActivity.class));
			break;
		case R.id.index_pic:
			startActivity(new Intent(this, PicActivity.class));
			break;
		case R.id.index_share:
			// Opens the same list screen that the account menu opens for collections; the "share"
			// value of the "type" extra makes it show the shared items, as the browse tests
			// confirm.
			startActivity(new Intent(this, ShareCollectListActivity.class).putExtra("type", "share"));
			break;
		case R.id.index_my:
			// 已登录进入我的账户，否则先登录
			startActivity(new Intent(this, SP.isLogin(this) ? MyActivity.class : Login.class));
			break;
		}
	}
}
