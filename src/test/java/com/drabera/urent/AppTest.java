package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StandInService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stand-in service for the class, singletons reset after each test, waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StandInService service;

	@BeforeClass
	public static void startService() {
		service = StandInService.start(0);
		System.setProperty("server", service.baseUrl());
	}

	@AfterClass
	public static void stopService() {
		System.clearProperty("server");
		service.stop();
	}

	@After
	public void resetSingletons() throws Exception {
		// a reply still on its way must not reach the next test
		if (MyApplication.requestQueue != null) {
			MyApplication.requestQueue.cancelAll(request -> true);
			MyApplication.requestQueue.stop();
		}
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		MyApplication.member = null;
	}

	/** The list inside the pull-to-refresh list of a screen or of a fragment's view. */
	static android.widget.ListView list(Activity a) {
		return list(a.getWindow().getDecorView());
	}

	static android.widget.ListView list(android.view.View root) {
		return ((com.priledor.PullToRefreshView.PullToRefreshListView) root.findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
	}

	/** The browser's part on a pay page (at this machine): sends its form; the redirect's address, or null when the page stays. */
	static String payForm(String page) throws java.io.IOException {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(com.tools.AppUtils.toServer(page)).openConnection();
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		c.getOutputStream().close();
		return c.getResponseCode() == 302 ? service.baseUrl() + c.getHeaderField("Location") : null;
	}

	static String text(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	static String text(android.view.View v, int id) {
		return ((android.widget.TextView) v.findViewById(id)).getText().toString();
	}

	/** Idles the main looper until the condition holds, failing after 30 s (a busy machine is slow). */
	protected static void waitUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Takes the step while the service can't be reached, and waits until its failure is shown. */
	static void withoutService(Runnable step, BooleanSupplier failed) {
		System.setProperty("server", "http://127.0.0.1:1");
		try {
			step.run();
			waitUntil(failed);
		} finally {
			System.setProperty("server", service.baseUrl());
		}
	}

	/** Waits for the activity to start another one, and returns that intent. */
	protected static Intent waitForStarted(Activity activity) {
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}
}
