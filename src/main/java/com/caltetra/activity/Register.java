/*
 * Registers a new account by checking that the name, password and confirmation are filled in and
 * equal. It then sends them with the device id as a query string to the server and parses a
 * comma-separated reply. On success it saves the user through SP, keeps the name and token in the
 * static Username and Token fields, opens MyActivity, and finishes both this screen and
 * Login.activity. Any other reply resets those fields to null and shows a failure toast.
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

public class Register extends Activity {
    public EditText username,password,confirmPassword;
    public TextView register;
    private TextView submit;
    /**
     * Static and shared across the process; set on a successful registration and reset to null on
     * every failed one, together with Token.
     */
    public static String Username = null;
    public static String Token = null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register);
        submit = (TextView)findViewById(R.id.submit);
        username = (EditText) findViewById(R.id.username);
        password = (EditText)findViewById(R.id.password);
        confirmPassword =(EditText) findViewById(R.id.confirmPassword);

        ((TextView) findViewById(R.id.top_title)).setText("用户注册");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Make sure the user filled in the name and both password fields
                String un = username.getText().toString().trim();
                String pw = password.getText().toString().trim();
                String cpw = confirmPassword.getText().toString().trim();
                // Values were trimmed first, so a field holding only spaces counts as empty.
                if (un.equals("") || pw.equals("") || cpw.equals(""))
                {
                    Toast.makeText(Register.this, "请填写完整",
                            Toast.LENGTH_LONG).show();
                }
                else if(!pw.equals(cpw)){
                    // Compared after trimming, so passwords that differ only in leading or
                    // trailing spaces count as matching.
                    Toast.makeText(Register.this, "两次密码输入不一致",
                            Toast.LENGTH_LONG).show();
                }
                else
                {
                    String Url;
                    try {
                        // Name and password are URL-encoded as UTF-8 so characters such as & or
                        // non-ASCII text cannot break the query string; r=unregistered is sent as
                        // a fixed value.
                        Url = DateInfo.SERVER_ROOT + DateInfo.UserLogin + "?mid="+ MyApplication.DeviceId+"&n="+URLEncoder.encode(un, "UTF-8")+"&p="+URLEncoder.encode(pw, "UTF-8")+"&r=unregistered";
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java runtime must support, so this only
                        // satisfies the checked exception.
                        throw new RuntimeException(e);
                    }
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            // Runs the request off the UI thread; the reply is handled in
                            // onPostExecute back on the UI thread.
                            return DateInfo.posturl(Url);
                        }

                        @Override
                        protected void onPostExecute(String r) {
                            // Response format: id,status,token
                            if (r.length() > 0) {
                                String[] arr = r.split(",");
                                String id = arr[0];
                                // Success needs at least three fields and a status of exactly "1":
                                // "42,1,abc" gives id 42 and token abc, while "42,0,abc" or "42,1"
                                // fails.
                                if(arr.length > 2 && arr[1].equals("1")){
                                    Username = un;
                                    Token= arr[2];
                                    Toast.makeText(Register.this, "注册成功",
                                            Toast.LENGTH_LONG).show();
                                    // The trimmed name and password are what get saved, matching
                                    // what was sent to the server.
                                    SP.SaveLoginUser(Register.this,id,un, pw, MyApplication.DeviceId);
                                    Intent intent = new Intent(Register.this,MyActivity.class);
                                    startActivity(intent);
                                    finish();
                                    // Also finishes Login.activity, so neither form is left in the
                                    // back stack behind MyActivity.
                                    Login.activity.finish();

                                }else{
                                    Username = null;
                                    Token= null;
                                    Toast.makeText(Register.this, "注册失败",
                                            Toast.LENGTH_LONG).show();
                                }

                            }else{
                                Username = null;
                                Token= null;
                                Toast.makeText(Register.this, "注册失败",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();
                }
            }
        });
    }
}
