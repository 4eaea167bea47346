/*
 * Drives SelectCityActivity and ShowCitiesActivity under Robolectric. The grid test stops the
 * request queue so the screen comes up with an empty grid, then restarts it and waits for two
 * cities. A tap on a city is caught by this class's own onEvent. The list test seeds
 * MyApplication.cities with one PlateInfo, then checks that tapping its button sets
 * MyApplication.cityName and broadcasts a located intent. Static city state is captured when the
 * test is built and reset before and after each test, so one test cannot feed the next.
 */
package com.drabera.urent;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.urent.image.CityManager;
import com.elvalia.NewEnergyCity;
import com.elvalia.PlateInfo;
import com.event.CityChangedEvent;
import com.tools.LocationHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city screens: the new-energy city grid, and the plain city list. */
public class SelectCityTest extends AppTest {
	/**
	 * Last CityChangedEvent delivered to onEvent; stays null until one is posted after
	 * registration.
	 */
	CityChangedEvent changed;

	/**
	 * greenrobot EventBus finds this subscriber by the method name onEvent and its parameter type,
	 * so it runs once the test registers.
	 */
	public void onEvent(CityChangedEvent e) {
		changed = e;
	}

	/**
	 * Read when JUnit builds the instance, which it does for each test, so these hold the values
	 * from before the test ran.
	 */
	String cityName = MyApplication.cityName;
	boolean locatorPaused = LocationHelper.paused;

	@After
	public void restoreCity() {
		MyApplication.cityName = cityName;
		LocationHelper.paused = locatorPaused;
		MyApplication.cities.clear();
	}

	@Before
	public void noCities() {
		CityManager.cityList.clear();
		CityManager.currentCity = null;
		MyApplication.cities.clear();
	}

	@Test
	public void gridShowsCitiesWhenTheyArriveAndTapPostsTheCity() {
		EventBus.getDefault().register(this);
		// the cities arrive after the screen is up
		MyApplication.requestQueue.stop();
		SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		// Shown even though CityManager.currentCity was cleared before the test.
		assertEquals("海口市", ((TextView) a.findViewById(R.id.current_city_tv)).getText().toString());
		GridView grid = (GridView) a.findViewById(R.id.gridView);
		assertEquals(0, grid.getCount());
		MyApplication.requestQueue.start();
		waitUntil(() -> grid.getCount() == 2);
		assertEquals("北京", ((NewEnergyCity) grid.getItemAtPosition(1)).getName());
		// Position 1 is 北京, so the posted event must carry code BEIJING, and the screen closes
		// itself.
		grid.performItemClick(null, 1, 1);
		assertEquals("BEIJING", changed.getCity().getCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void cityListButtonSetsTheCityAndTellsTheLocator() throws Exception {
		// One enabled, non-new-energy city, so the list holds a single button at child 0.
		MyApplication.cities.add(new PlateInfo(new JSONObject("{\"enable\":\"1\",\"isNewEnergy\":\"0\",\"PC\":\"root-37-2\",\"PN\":\"三亚\"}")));
		ShowCitiesActivity a = Robolectric.buildActivity(ShowCitiesActivity.class).setup().get();
		Button city = (Button) ((LinearLayout) a.findViewById(R.id.list_cities)).getChildAt(0);
		assertEquals("三亚", city.getText().toString());
		city.performClick();
		assertEquals("三亚", MyApplication.cityName);
		// The first broadcast the application sent is expected to be the located action telling
		// the locator the city changed.
		Intent located = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("ACTION.GPS_LOCATED", located.getAction());
		assertTrue(a.isFinishing());
	}
}
