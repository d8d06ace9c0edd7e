/*
 * Collects a username and password and sends them to the login endpoint on a background task. On a
 * successful reply it saves the user and replaces itself with the account screen. Validation runs
 * on the main thread before any request, so blank fields stop with a toast and nothing is sent.
 * The static activity field lets the registration screen close this screen.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetra.R;
import com.caltetra.base.MyApplication;
import com.caltetra.util.DateInfo;
import com.caltetra.util.SP;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Login extends Activity implements View.OnClickListener {
	// 注册成功后由Register关闭
	public static Activity activity;
	public EditText username, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Each new login screen overwrites this, so it refers to the latest one created.
		activity = this;
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		((TextView) findViewById(R.id.top_title)).setText("用户登录");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.LogonId).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.register:
			startActivity(new Intent(this, Register.class));
			break;
		case R.id.LogonId:
			String un = username.getText().toString().trim();
			String pw = password.getText().toString().trim();
			// Both values are trimmed first, so input of only spaces counts as empty.
			if (un.equals("") || pw.equals("")) {
				Toast.makeText(Login.this, "请填写完整", Toast.LENGTH_LONG).show();
				break;
			}
			String Url;
			try {
				// Both user fields are URL-encoded as UTF-8 so characters such as & or spaces
				// cannot break the query string; the device id is appended as it is.
				Url = DateInfo.SERVER_ROOT + DateInfo.UserLogin + "?mid=" + MyApplication.DeviceId + "&n=" + URLEncoder.encode(un, "UTF-8") + "&p=" + URLEncoder.encode(pw, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform is required to support UTF-8, so this branch is not expected
				// to run.
				throw new RuntimeException(e);
			}
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					// Runs off the main thread; its result is passed to onPostExecute on the main
					// thread.
					return DateInfo.posturl(Url);
				}

				@Override
				protected void onPostExecute(String r) {
					// Response format: id,status,token
					String[] arr = r.split(",");
					// For a reply such as "12,1,abc", arr[1] is "1" and "12" is saved as the user
					// id. A reply with fewer than two fields, such as an empty string, or with any
					// other status gets the failure toast.
					if (arr.length > 1 && arr[1].equals("1")) {
						SP.SaveLoginUser(Login.this, arr[0], un, pw, MyApplication.DeviceId);
						startActivity(new Intent(Login.this, MyActivity.class));
						// Finishing removes the login screen, so going back from the account
						// screen does not return to it.
						finish();
					} else {
						Toast.makeText(Login.this, "登录失败", Toast.LENGTH_LONG).show();
					}
				}
			}.execute();
			break;
		}
	}
}
