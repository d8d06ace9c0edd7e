/*
 * Offers one static helper that sends form parameters to a URL by HTTP POST and returns the
 * response body as text.
 */
package com.caltetra.util;

import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MyTools {

	/**
	 * POST的参数以UTF-8表单编码发送，返回服务器的原样内容；连接失败时返回空字符串
	 */
	public static String Post(String url, NameValuePair... values) {
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(Arrays.asList(values), "UTF-8"));
			// A new DefaultHttpClient is created for each call. The body is returned whatever the
			// HTTP status, so an error page comes back as text rather than as an empty string.
			HttpResponse response = new DefaultHttpClient().execute(httppost);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
