/*
 * Keeps the logged-in user's id, name, password and device id in the private "userinfo"
 * preferences and mirrors them into MyApplication's static fields. SaveLoginUser writes to both
 * places, while isLogin reloads the fields from storage. After a restart, the static fields hold
 * the stored values only once isLogin has been called.
 */
package com.caltetra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltetra.base.MyApplication;

public class SP {

	/**
	 * 获取SharedPreferences
	 * 
	 * @return SharedPreferences
	 */
	public static SharedPreferences getSp(Context c) {
		return c.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/**
	 * 获取SharedPreferences.Editor
	 * 
	 * @return editor
	 */
	public static SharedPreferences.Editor getSpEdit(Context c) {
		return c.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.edit();
	}

	/**
	 * 保存当前登录的用户信息
	 * 
	 * @param c
	 * @param userId
	 * @param userName
	 * @param pwd
	 * @param deviceId
	 */
	public static void SaveLoginUser(Context c, String userId,
			String userName, String pwd,String deviceId) {
		MyApplication.userId = userId;
		MyApplication.userName = userName;
		MyApplication.password = pwd;
		MyApplication.DeviceId = deviceId;

		// These keys must match the ones isLogin reads (id, username, password); DeviceId is
		// stored here but is not restored there.
		SharedPreferences.Editor edit = SP.getSpEdit(c).putString("id", userId)
				.putString("username", userName)
				.putString("password", pwd)
				.putString("DeviceId", deviceId);
		// commit writes to storage before it returns.
		edit.commit();
	}

	/**
	 * 判断用户是否登录
	 * 
	 * @param c
	 * @return 是否已登录
	 */

	public static boolean isLogin(Context c) {
		boolean isLogin = false;
		SharedPreferences sp = c.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		if (sp != null) {
			// A stored id alone decides the login state, and putting a null id removes the key, so
			// a saved null userId reads back as logged out.
			if (sp.getString("id", null) != null) {
				MyApplication.userId = sp.getString("id", null);
				MyApplication.userName = sp.getString("username", null);
				MyApplication.password=sp.getString("password", null);
				isLogin = true;
			}
		}

		return isLogin;
	}
}
