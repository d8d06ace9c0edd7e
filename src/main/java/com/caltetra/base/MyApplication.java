/*
 * Sets up process-wide state before any activity runs. It reads the Android id into DeviceId,
 * which the login request sends. It also configures the shared ImageLoader, which the adapters and
 * the image pager use, with memory and disk caching by default.
 */
package com.caltetra.base;

import android.app.Application;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	// 当前登录的用户
	public static String userId;
	public static String userName;
	public static String password;
	public static String DeviceId;

	@Override
	public void onCreate() {
		super.onCreate();
		DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// 图片缓存到磁盘，分享时取缓存文件
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		// ImageLoader.getInstance() must be initialized before any displayImage call, which is why
		// this runs in the application's onCreate.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}
}
