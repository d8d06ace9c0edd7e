/*
 * Calls the app's HTTP interface endpoints and turns their replies into objects. getDataFromSer
 * posts parameters to SERVER_ROOT plus an endpoint name, picks the element class from that name,
 * and hands the reply to JSONUtil. The endpoint-name constants are public, so callers pass the
 * same strings that the method compares against. posturl is a separate bare POST that returns the
 * response body as text, or an error message instead of throwing.
 */
package com.caltetra.util;

import android.content.Context;
import android.util.Log;

import com.caltetra.entity.News;
import com.caltetra.entity.Userinfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class DateInfo {
	// the server setting: the system property caltetra.server, else the business's own address
	public static String SERVER_IP = System.getProperty("caltetra.server", "http://203.0.113.10:8061/");

	private final static String TAG = "DateInfo";

	// 得到数据源
	public static List<?> getDataFromSer(Context context, String interfaceurl,
			NameValuePair... values) {
		// The list starts empty, so an unmatched endpoint or any failure below returns this empty
		// list instead of propagating an exception.
		List<?> list = new ArrayList<Object>();
		try {
			// SERVER_ROOT is read at call time but already exists by then, because class
			// initialization builds it from SERVER_IP, which is declared above it.
			String returnStr = MyTools.Post(SERVER_ROOT + interfaceurl, values);
			Log.i("TAG=====>>>>参数type为：", interfaceurl);
			System.out.println("returnStr " + returnStr);
			// Matching ignores case. News is the element type for the news, product, shop and
			// gallery endpoints, and Userinfo is used for user info; other names such as UserLogin
			// leave the list unparsed.
			if (interfaceurl.equalsIgnoreCase(GetNewList)) {
				list = JSONUtil.getInstance().toList(returnStr, News.class);
			} else if (interfaceurl.equalsIgnoreCase(GetProductInfo)) {
				list = JSONUtil.getInstance().toList(returnStr, News.class);
			} else if (interfaceurl.equalsIgnoreCase(GetShop)) {
				list = JSONUtil.getInstance().toList(returnStr, News.class);
			} else if (interfaceurl.equalsIgnoreCase(GetPhotoGalleryInfo)) {
				list = JSONUtil.getInstance().toList(returnStr, News.class);
			} else if (interfaceurl.equalsIgnoreCase(GetUserInfo)) {
				list = JSONUtil.getInstance().toList(returnStr, Userinfo.class);
			}
		} catch (Exception e) {
			// Both a failed post and a reply that Jackson cannot read as a list of the chosen type
			// end up here.
			Log.i(TAG, "调用接口:getDataFromSer出错");
			e.printStackTrace();
		}
		return list;
	}

	
	public final static String GetNewList = "GetNewList.ashx";
	/**
	 * This is computed from SERVER_IP once at class load, so later changes to SERVER_IP do not
	 * affect it.
	 */
	public final static String SERVER_ROOT = SERVER_IP + "Interface/";
	public final static String GetProductInfo = "GetProductInfo.ashx";	
	public final static String GetShop = "GetShop.ashx";		
	public final static String GetPhotoGalleryInfo = "GetPhotoGalleryInfo.ashx";
	public final static String UserLogin = "UserLogin.ashx";
	public final static String UpdatePassword = "UpdatePassword.ashx";
	public final static String EditUserInfo = "EditUserInfo.ashx";
	public final static String GetUserInfo = "GetUserInfo.ashx";
	
	/**
	 * Unlike the bare endpoint names above, this already holds a leading slash and the Interface
	 * folder.
	 */
	public final static String CHECK_UPDATE = "/Interface/GetVersionsNew.ashx";//检查更新的接口
		
	public static String posturl(String path) {
		// This text is returned only when the connection succeeded but reading the body then
		// threw.
		String result = "Fail to convert net stream!";
		InputStream is = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(path);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			// Connection failures, including a response without an entity, return this message
			// with the exception text instead of throwing.
			return "Fail to establish http connection!" + e.toString();
		}

		// convert response to string
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "utf-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets a trailing newline, so a one-line body "ok" comes back as "ok\n".
				sb.append(line + "\n");
			}
			result = sb.toString();
		} catch (Exception e) {
		} finally {
			try {
				// Closing in finally releases the stream whether or not reading succeeded.
				is.close();
			} catch (Exception e) {
			}
		}
		return result;

	}
}
