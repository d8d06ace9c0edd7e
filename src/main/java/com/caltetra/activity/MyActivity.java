/*
 * Shows the account menu and opens the matching screen for each entry: profile, password change,
 * collections and history, with back closing the menu.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltetra.R;

/**
 * 我的账户：个人信息、修改密码、我的收藏、最近浏览
 */
public class MyActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my);
		((TextView) findViewById(R.id.top_title)).setText("我的账户");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.userinfo).setOnClickListener(this);
		findViewById(R.id.edit_password).setOnClickListener(this);
		findViewById(R.id.myCollect).setOnClickListener(this);
		findViewById(R.id.history).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.userinfo:
			startActivity(new Intent(this, UserInfo.class));
			break;
		case R.id.edit_password:
			startActivity(new Intent(this, EditPassword.class));
			break;
		case R.id.myCollect:
			// Reuses the shared list screen with "type" set to "collect"; the home screen opens
			// the same screen with "share".
			startActivity(new Intent(this, ShareCollectListActivity.class).putExtra("type", "collect"));
			break;
		case R.id.history:
			startActivity(new Intent(this, HistoryActivity.class));
			break;
		}
	}
}
