/*
 * Lets the signed-in user change their password. The screen reads the old, new and confirmation
 * fields and checks them locally: the old one against MyApplication.password, and the new one
 * against its confirmation. It then sends the change to the server on a background AsyncTask. On a
 * reply of exactly "1" it updates MyApplication.password and saves the login through
 * SP.SaveLoginUser before closing. Any other reply leaves the stored password untouched and shows
 * a failure toast.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetra.R;
import com.caltetra.base.MyApplication;
import com.caltetra.util.DateInfo;
import com.caltetra.util.MyTools;
import com.caltetra.util.SP;

public class EditPassword extends Activity implements OnClickListener{
	public EditText 
	oldPassword,
	newPassword,
	confirmPassword;
	private TextView submit;
	ProgressDialog progressDialog;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password);
		
		submit = (TextView) findViewById(R.id.submit);
		oldPassword=(EditText) findViewById(R.id.oldPassword);
		newPassword=(EditText) findViewById(R.id.newPassword);
		confirmPassword=(EditText) findViewById(R.id.confirmPassword);
		((TextView)this.findViewById(R.id.top_title)).setText("修改密码");
		findViewById(R.id.back).setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
				// All three inputs are trimmed, so leading or trailing spaces typed by the user
				// are never part of a compared or sent password.
				String oldp=oldPassword.getText().toString().trim();
				String newp=newPassword.getText().toString().trim();
				String cp=confirmPassword.getText().toString().trim();
				// The old password is checked only against the copy held in MyApplication, and the
				// server is never contacted when it differs.
				if(!MyApplication.password.equals(oldp)){
					Toast.makeText(EditPassword.this, "旧密码不正确", Toast.LENGTH_LONG).show();
				}else {
					if(!cp.equals(newp)){
						Toast.makeText(EditPassword.this, "新密码与确认密码输入不一致", Toast.LENGTH_LONG).show();
					}else {
						// The request carries the user id, device id, user name and both passwords
						// as query parameters; newp is captured here so onPostExecute can store it
						// after success.
						String Url=DateInfo.SERVER_ROOT+DateInfo.UpdatePassword+"?id="+MyApplication.userId+"&mid="+MyApplication.DeviceId+"&n="+MyApplication.userName+"&oldp="+oldp+"&newp="+newp;
						new AsyncTask<Void, Void, String>() {
							@Override
							protected String doInBackground(Void... params) {
								return MyTools.Post(Url);
							}

							@Override
							protected void onPostExecute(String r) {
								// Only the exact reply "1" counts as success; an empty string or
								// any other text falls to the failure branch.
								if(r.length()>0&&r.equals("1")){
									MyApplication.password=newp;
									// Saves the new password so the stored login matches the
									// server; without this, a later login from the saved values
									// would still use the old password.
									SP.SaveLoginUser(EditPassword.this, MyApplication.userId, MyApplication.userName, MyApplication.password,MyApplication.DeviceId);
									Toast.makeText(EditPassword.this, "修改成功", Toast.LENGTH_LONG).show();
									finish();
								}else {
									Toast.makeText(EditPassword.this, "修改失败", Toast.LENGTH_LONG).show();
								}
							}
						}.execute();
					}
				}
			break;
		default:
			break;
		}
	}
	
	
}
