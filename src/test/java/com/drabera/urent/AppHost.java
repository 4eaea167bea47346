/*
 * Drives the app for viewing rather than checking it. It starts a StandInService, points the
 * server property at it, opens WelcomeActivity, and then follows up to four screens, printing each
 * one's visible texts. Following a screen means polling the main looper until the screen starts
 * another activity, then building that activity from the same intent.
 */
package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for a person (README "Start"): runs the app under Robolectric against the stand-in service,
 * lets the splash run, and prints each screen that opens with its visible texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		StandInService service = StandInService.start(0);
		System.setProperty("server", service.baseUrl());
		try {
			Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			// Stops after four screens, or as soon as next gives up and returns null.
			for (int step = 0; step < 4 && screen != null; step++) {
				print(screen);
				screen = next(screen);
			}
		} finally {
			// Cleared in finally so that a failure leaves neither the property nor the service
			// behind.
			System.clearProperty("server");
			service.stop();
		}
	}

	/** Waits up to 8 s for the screen to start another one, and starts it. */
	private static Activity next(Activity screen) throws Exception {
		long deadline = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < deadline) {
			// Runs the work queued on the main looper, such as the screen's posted callbacks,
			// before looking for a started intent.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(screen).getNextStartedActivity();
			if (intent != null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				return Robolectric.buildActivity(cls, intent).setup().get();
			}
			// GuideActivity waits for its start button, so the button is tapped on every poll
			// until a screen is started.
			if (screen instanceof GuideActivity) {
				View start = screen.findViewById(R.id.guide_btn_start);
				start.performClick();
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("[screen] " + screen.getClass().getSimpleName() + ":" + texts);
	}

	private static void collect(View v, StringBuilder out) {
		// A view that is not visible is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
