package com.caltetra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stubs.WebServer;

/** Starts the stub server once (unless -Dstub.external names one already running) and waits for the app's tasks. */
public class TestSupport {
	public static HttpServer server;

	public static void startServer() throws Exception {
		if (server == null && !Boolean.getBoolean("stub.external")) {
			server = WebServer.start();
		}
	}

	/** Lets every queued AsyncTask finish its background work, then runs what it posts to the main thread. */
	public static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Clicks a view and returns the activity that the click started, created and resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T click(Activity from, int id) {
		from.findViewById(id).performClick();
		return (T) open(shadowOf(from).getNextStartedActivity());
	}

	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
