package com.caltetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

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

	/** The next started activity not yet looked at, or null. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Clicks a view and returns the activity that the click started, created and resumed. */
	public static <T extends Activity> T click(Activity from, int id) {
		from.findViewById(id).performClick();
		return open(started());
	}

	/** Taps a row or cell and returns the intent that it started. */
	public static Intent tap(AdapterView<?> view, int position) {
		view.performItemClick(null, position, position);
		return started();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return (T) Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
