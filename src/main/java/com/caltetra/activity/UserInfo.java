/*
 * Shows and edits the signed-in user's profile. onCreate wires the views and starts Pagetask,
 * which shows a progress dialog, fetches the profile in the background and fills the fields.
 * Tapping the birthday opens a date picker seeded with today, and its listener writes the chosen
 * date back through mYear, mMonth and mDay. Submit encodes the field texts into a query string,
 * posts it with the password in the body, and closes the screen when the reply looks successful.
 */
package com.caltetra.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetra.R;
import com.caltetra.base.MyApplication;
import com.caltetra.entity.Userinfo;
import com.caltetra.util.DateInfo;
import com.caltetra.util.MyTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserInfo extends Activity  implements View.OnClickListener {

	private TextView submit;
	public EditText nickname;
	public TextView birthday;
	public EditText age;
	public EditText constellatory;
	public EditText address;
	
	/**
	 * The date chosen for the birthday. The birthday click handler seeds these with today, and the
	 * date listener and updateDateDisplay read them; mMonth is 0-based as in Calendar.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	ProgressDialog progressDialog;//进度条提示框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		submit = (TextView) findViewById(R.id.submit);
		nickname = (EditText) findViewById(R.id.nickname);
		birthday = (TextView) findViewById(R.id.birthday);
		age = (EditText) findViewById(R.id.age);
		constellatory = (EditText) findViewById(R.id.constellatory);
		address = (EditText) findViewById(R.id.address);
		((TextView) findViewById(R.id.top_title)).setText("个人信息");
		
		findViewById(R.id.back).setOnClickListener(this);
		submit.setOnClickListener(this);
		birthday.setOnClickListener(this);
		
		Pagetask task = new Pagetask();

		NameValuePair phone = new BasicNameValuePair("phoneno", MyApplication.userName);
		NameValuePair password = new BasicNameValuePair("password", MyApplication.password);
		NameValuePair uuid = new BasicNameValuePair("uuid", MyApplication.DeviceId);

		task.execute(phone,password,uuid);
	}
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

				// When this runs, mYear still holds the current year set by the birthday click
				// handler, which is what the clamp below compares against; month and day are taken
				// unchanged.
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// a birthday cannot lie after the current year
					mYear = year > mYear ? mYear:year ; 
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					updateDateDisplay();
				}
			};
	/**
	 * Formats the date as year/MM/dd with zero padding, e.g. mMonth 2 and mDay 7 give "/03/07"
	 * after the year.
	 */
	private void updateDateDisplay() {
		Log.i("===times", "tes");
		birthday.setText(
				new StringBuilder()
						// Month is 0 based so add 1
						.append(mYear).append("/")
						.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
								: (mMonth + 1)).append("/")
						.append((mDay < 10) ? "0" + mDay : mDay));
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.submit:
			String nicknametext = nickname.getText().toString().trim();
			String birthdaytext = birthday.getText().toString().trim();
			String constellatorytext = constellatory.getText().toString().trim();
			String agetext = age.getText().toString().trim();
			String addresstext = address.getText().toString().trim();
			// Every value goes through encodeParam so that spaces, the slashes in the birthday and
			// non-ASCII text survive in the query. Nickname, birthday, the constellatory field,
			// age and address go to bn, b, pn, p and a.
			final String Url = DateInfo.SERVER_ROOT + DateInfo.EditUserInfo + "?id="+encodeParam(MyApplication.userId)+"&n="+
					encodeParam(MyApplication.userName)+"&mid="
					+encodeParam(MyApplication.DeviceId)+"&bn="+encodeParam(nicknametext)+"&b="+encodeParam(birthdaytext)
					+ "&pn=" + encodeParam(constellatorytext) + "&p=" + encodeParam(agetext) + "&a=" + encodeParam(addresstext);
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					// the password goes in the POST body, not in the URL
					return MyTools.Post(Url, new BasicNameValuePair("password", MyApplication.password));
				}

				@Override
				protected void onPostExecute(String rs) {
					// A reply counts as success only if it is non-empty and contains a comma; the
					// screen then closes, and otherwise it stays open with the entered values.
					if (rs.length() > 0 && rs.contains(",")) {
						Toast.makeText(UserInfo.this, "修改成功", Toast.LENGTH_LONG)
								.show();
						finish();
					} else {
						Toast.makeText(UserInfo.this, "注册失败", Toast.LENGTH_LONG)
								.show();
					}
				}
			}.execute();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.birthday:
			Calendar c = Calendar.getInstance();
			        mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

					new DatePickerDialog(UserInfo.this, mDateSetListener, mYear, mMonth,
							mDay).show();
			break;
		}
	}
	
	/**
	 * Returns the UTF-8 percent-encoding of the value's string form, so a null value becomes the
	 * text "null". UTF-8 is always available, so the checked exception is rethrown unchecked
	 * rather than handled.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Fetches the profile. onPreExecute and onPostExecute run on the UI thread around the
	 * background request, so the dialog is shown before the request and dismissed after the fields
	 * are filled.
	 */
	class Pagetask extends AsyncTask<NameValuePair, Void, List<?>> {

		@Override
		protected List<?> doInBackground(NameValuePair... params) {
			return DateInfo.getDataFromSer(UserInfo.this,DateInfo.GetUserInfo,params);
		}

		@Override
		protected void onPostExecute(List<?> result) {
			if (result.size() > 0) {

				Userinfo userinfo = (Userinfo) result.get(0);
				if (userinfo != null && !userinfo.equals("null")) {
	
					if (!"".equals(userinfo.Birthday)) {
					  // Keeps the text before the first space, e.g. "2010/05/03 00:00" becomes
					  // "2010/05/03", so the value is expected to contain a space.
					  birthday.setText(userinfo.Birthday.substring(0, userinfo.Birthday.indexOf(" ")));
					}
					
					// Server fields map onto the views as they stand: BabyName to nickname,
					// Province to age, ParentName to constellatory.
					nickname.setText(userinfo.BabyName);
					age.setText(userinfo.Province);
					constellatory.setText(userinfo.ParentName);
					address.setText(userinfo.Address);
				}
			}
			progressDialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(UserInfo.this);
			
			progressDialog.show();
			
			super.onPreExecute();
		}

	}
}
