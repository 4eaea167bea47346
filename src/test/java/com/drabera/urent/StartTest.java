/*
 * Checks the app's start-up path. MyApplication's startup leaves a request queue, a default city
 * code and a started InitService. The splash records the channel through the test service, then
 * opens the guide on first run or the main tabs afterwards, and only once even if the splash is
 * left and resumed. The guide has five pages, and its start button opens the main tabs and clears
 * the first-run flag.
 */
package com.drabera.urent;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.service.InitService;
import com.tools.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: MyApplication, the splash, the guide. */
public class StartTest extends AppTest {

	@Test
	public void applicationStartsItsParts() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertNotNull(MyApplication.requestQueue);
		assertEquals("root-37-1", MyApplication.cityCode);
		// The first service intent the application queued for start must be InitService.
		Intent init = shadowOf(app).getNextStartedService();
		assertEquals(InitService.class.getName(), init.getComponent().getClassName());
		// Default 0 makes a missing extra fail the check instead of passing by accident.
		assertEquals(1478, init.getIntExtra("constant_type", 0));
	}

	@Test
	public void splashRecordsChannelThenOpensGuideOnFirstRun() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The channel report is asynchronous, so the test waits until the fake service has
		// recorded at least one call.
		waitUntil(() -> !service.channels().isEmpty());
		assertEquals(AppConstants.channelId, service.channels().get(0).get("from_number"));
		assertEquals(GuideActivity.class.getName(), waitForStarted(welcome).getComponent().getClassName());
	}

	@Test
	public void splashOpensMainTabsLater() {
		// Clearing the first-run flag sends the splash to the main tabs instead of the guide.
		PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "is_first", false);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().pause().resume().get(); // left and back at once
		long back = System.currentTimeMillis();
		assertEquals(MainFragmentTabActivity.class.getName(), waitForStarted(welcome).getComponent().getClassName());
		// Waits more than 6 seconds after the resume, so any second timer started by coming back
		// would have fired before the check below.
		waitUntil(() -> System.currentTimeMillis() > back + 6000); // past the splash time from coming back
		assertNull(shadowOf(welcome).getNextStartedActivity()); // opened once
	}

	@Test
	public void guideShowsFivePagesAndStartOpensMainTabs() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, ((LinearLayout) guide.findViewById(R.id.guide_point_container)).getChildCount());
		// Index 4 is the last of the five pages, where the start button is expected to show.
		pager.setCurrentItem(4);
		View start = guide.findViewById(R.id.guide_btn_start);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(MainFragmentTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// The default true means a false result proves the guide wrote the flag.
		assertFalse(PrefsUtil.getBoolean(guide, "is_first", true));
	}
}
