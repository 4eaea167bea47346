/*
 * Builds MainFragmentTabActivity for real and checks its home fragment against the running
 * service. The checks cover hot-car rows and paging, the new-energy header, the banner timer and
 * its link, the tiles, the hotline call, city picking, and prompts driven by a location fix. They
 * also cover sellers under a car row and filling the city list. The @Before and @After methods
 * reset the static state the fragment reads: current city, city list, prompt flag, location pause
 * and the fix. The private helpers open the screen, read its rows and find views by exact text.
 */
package com.drabera.urent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.car.FuelCarAddressSearchActivity;
import com.elvalia.CarInfo;
import com.elvalia.HotCarModel;
import com.priledor.BannerViewPager;
import com.priledor.CityPickerDialog;
import com.taltatro.CarSeckillMainSelectActivity;
import com.tools.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: hot cars, car type header, banner, tiles, hotline, city picker and prompts, sellers, city list. */
public class HotFragmentTest extends AppTest {
	// the city list in the shape MyApplication.loadCities reads (datas[].city[]), as the seed has it
	static final String CITIES = "{\"code\":\"200\",\"datas\":[{\"city\":["
			+ "{\"PC\":\"root-37-1\",\"PN\":\"海口\",\"enable\":\"1\",\"isNewEnergy\":\"1\"},"
			+ "{\"PC\":\"root-37-2\",\"PN\":\"三亚\",\"enable\":\"1\",\"isNewEnergy\":\"0\"}]},{\"city\":["
			+ "{\"PC\":\"root-11-1\",\"PN\":\"北京\",\"enable\":\"1\",\"isNewEnergy\":\"1\"},"
			+ "{\"PC\":\"root-44-1\",\"PN\":\"广州\",\"enable\":\"0\",\"isNewEnergy\":\"0\"}]}]}";

	/**
	 * This is kept so noFix can pause, stop and destroy the activity after each test that opened
	 * one.
	 */
	ActivityController<MainFragmentTabActivity> controller;
	MainFragmentTabActivity main;
	HotFragment hot;

	@Before
	public void hainan() {
		// These statics survive between tests: the city, the one-time city prompt flag, and
		// LocationHelper's pause all change what the fragment does when it opens.
		MyApplication.cities.clear();
		MyApplication.setCity("海口", "root-37-1");
		MyApplication.cityPromptShown = false;
		LocationHelper.paused = false;
	}

	@After
	public void noFix() {
		// Tests that never call open leave controller null.
		if (controller != null)
			controller.pause().stop().destroy();
		// Clearing the fix stops a location set by one test from prompting in the next.
		LocationClient.setFix(null);
		MyApplication.cities.clear();
	}

	private void open() {
		controller = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		main = controller.get();
		hot = main.hotFragment;
	}

	private List<String> rows() {
		List<String> names = new ArrayList<String>();
		for (Object o : hot.carItems)
			names.add(((HotCarModel) o).getCarName());
		return names;
	}

	private void waitRows(String... names) {
		// Both the model list and the adapter count must match, because carItems can change before
		// notifyDataSetChanged has reached the adapter.
		waitUntil(() -> rows().equals(Arrays.asList(names)) && hot.listAdapter.getCount() == names.length);
	}

	private void loadCities() {
		// Feeds CITIES straight to the listener, with no request, filling MyApplication.cities.
		new CityListResponseListener(RuntimeEnvironment.getApplication()).onResponse(CITIES);
	}

	/** Clicks the view under root whose text is text. */
	static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("no " + text, v);
		v.performClick();
		// Idling runs work the click posted, such as dismissing a dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * This is a depth-first search in child order that returns the first TextView whose whole text
	 * equals text; buttons match too, since they are TextViews.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	static View latestDialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void hotCarsAndTheCarTypeHeaderComeFromTheService() {
		open();
		waitRows("大众朗逸", "丰田卡罗拉");
		TextView detail = (TextView) hot.energyHeaderView.findViewById(R.id.car_at);
		// The header's detail text arrives by its own reply, so this waits for it separately from
		// the rows.
		waitUntil(() -> "续航200公里,满电约8小时".equals(detail.getText().toString()));
		assertEquals("120", ((TextView) hot.energyHeaderView.findViewById(R.id.car_price)).getText().toString());
		// a pull-up that fails (no service) keeps page 1, so the next one asks for page 2 again
		withoutService(() -> new HotRefreshListener(hot).onPullUpToRefresh(null),
				() -> ShadowToast.showedToast(main.getString(R.string.networkconnecterror)));
		assertEquals(1, hot.pageNo);
		// a pull-up asks for page 2, which adds nothing to the two cars
		new HotRefreshListener(hot).onPullUpToRefresh(null);
		// pageNo is set to 2 only when page 2 succeeds.
		waitUntil(() -> hot.pageNo == 2);
		// Idling lets the adapter refresh posted by the reply run before the rows are compared.
		shadowOf(Looper.getMainLooper()).idle();
		waitRows("大众朗逸", "丰田卡罗拉");
	}

	@Test
	public void cityNotOpenForHotCarsShowsTheServiceMessage() {
		// Set before open, so the fragment's first load is for this city.
		MyApplication.setCity("广州", "root-44-1");
		open();
		waitUntil(() -> "该城市暂未开通".equals(ShadowToast.getTextOfLatestToast()));
		// The list stays empty when the service refuses the city.
		assertEquals(0, hot.listAdapter.getCount());
	}

	@Test
	public void bannerPagesOnATimerAndOpensItsLink() {
		open();
		// Adapter position 0 is the banner.
		BannerViewPager banner = (BannerViewPager) list(hot.getView()).getAdapter().getView(0, null, list(hot.getView()));
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		waitUntil(() -> pager.getCurrentItem() == 1);
		// Clicking the first page opens its link in the in-app web view.
		pager.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsWebView.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").startsWith("http://m.rentapp.example/act/a0"));
	}

	@Test
	public void tilesOpenTheirScreensOrSayTheCityIsNotOpen() {
		loadCities();
		open();
		// Adapter position 1 holds the tiles, and clicks on this detached view still reach the
		// fragment.
		View tiles = list(hot.getView()).getAdapter().getView(1, null, list(hot.getView()));
		tiles.findViewById(R.id.layout_fuel_car).performClick();
		Intent fuel = shadowOf(main).getNextStartedActivity();
		assertEquals(FuelCarAddressSearchActivity.class.getName(), fuel.getComponent().getClassName());
		assertEquals("onekeyrent", fuel.getBundleExtra("data").getString("from"));
		tiles.findViewById(R.id.layout_activity).performClick();
		assertEquals(CarSeckillMainSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tiles.findViewById(R.id.layout_electric_car).performClick();
		assertEquals(EnergyHomePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tiles.findViewById(R.id.layout_charging).performClick();
		assertEquals(OverlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tiles.findViewById(R.id.oneKeyRent1).performClick();
		assertEquals(NewEnegyCarAddressSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// In CITIES, 三亚 has isNewEnergy 0. Here the charging tile shows a dialog and starts
		// nothing.
		MyApplication.setCity("三亚", "root-37-2");
		tiles.findViewById(R.id.layout_charging).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNotNull(find(latestDialog(), "该城市未开通，敬请期待!"));
		// find compares the whole text, so the button label must match with its spaces.
		click(latestDialog(), "  确定    ");
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void hotlineDialogCallsTheHotline() {
		open();
		hot.getView().findViewById(R.id.navTopBtnTel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(find(dialog.getWindow().getDecorView(), "客服热线：12345678"));
		// Tapping the number both starts the call and dismisses the dialog.
		dialog.findViewById(R.id.linTel).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12345678", call.getDataString());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void pickedCityReloadsTheHotCars() {
		loadCities();
		open();
		waitRows("大众朗逸", "丰田卡罗拉");
		hot.cityNameView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CityPickerDialog picker = (CityPickerDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) picker.findViewById(R.id.gv_city_list);
		// All four cities appear, including 广州 with enable 0.
		assertEquals(4, grid.getAdapter().getCount());
		// The grid follows the order in CITIES: 海口, 三亚, 北京, 广州. So 北京 is at 2.
		View beijing = grid.getAdapter().getView(2, null, grid);
		click(beijing, "北京");
		// Picking a city reloads the hot cars for it, and 北京 has one.
		waitRows("丰田卡罗拉");
		assertEquals("北京", hot.cityNameView.getText().toString());
		assertEquals("root-11-1", MyApplication.getCurrentCityCode());
		assertTrue(!picker.isShowing());
	}

	@Test
	public void locatedCityIsOfferedAndSwitchedTo() {
		loadCities();
		// The fix is set before open, so the first location result already names 北京.
		LocationClient.setFix(new BDLocation(39.9, 116.4, 10f, "北京"));
		open();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(latestDialog(), "您当前城市为 : 北京\n是否切换?") != null);
		click(latestDialog(), "  确定    ");
		waitRows("丰田卡罗拉");
		assertEquals("北京", hot.cityNameView.getText().toString());
	}

	@Test
	public void locatedCityWithoutServiceOffersThePicker() {
		loadCities();
		// 深圳 is not in the city list, so the prompt offers the picker instead of switching.
		LocationClient.setFix(new BDLocation(22.5, 114.0, 10f, "深圳"));
		open();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(latestDialog(), "抱歉!深圳暂未开通示例服务,是否去选择其它城市?") != null);
		click(latestDialog(), "  确定    ");
		assertTrue(ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
	}

	@Test
	public void carRowListsItsSellersAndASellerOpensTheBooking() {
		open();
		waitRows("大众朗逸", "丰田卡罗拉");
		// Adapter position 3 is the row whose click fills its inner seller list.
		View row = list(hot.getView()).getAdapter().getView(3, null, list(hot.getView()));
		list(hot.getView()).performItemClick(row, 3, 0);
		ListView sellers = (ListView) row.findViewById(R.id.mPullToRefreshListView1);
		waitUntil(() -> sellers.getAdapter() != null && sellers.getAdapter().getCount() == 2);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 2; i++)
			names.add(((CarInfo) sellers.getAdapter().getItem(i)).getLeaseName());
		assertTrue(names.contains("海口环岛租车") && names.contains("海口椰城租车"));
		// The order of the sellers is not fixed, so the limited one is found by name; 1 − limited
		// picks the other of the two.
		int limited = names.indexOf("海口环岛租车");
		// a seller with pick-up hours only shows the notice
		sellers.performItemClick(null, limited, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNotNull(find(latestDialog(), "该车在08:00-20:00之外无法取车，请您修改取车时间。"));
		sellers.performItemClick(null, 1 - limited, 0);
		Intent booking = shadowOf(main).getNextStartedActivity();
		assertEquals(HotCarAddrActivity.class.getName(), booking.getComponent().getClassName());
		assertEquals("琼A10001", ((CarInfo) booking.getSerializableExtra("constant_data")).getCarNo());
	}

	@Test
	public void cityListFillsTheCitiesAndReloadsTheHotCars() {
		open();
		waitRows("大众朗逸", "丰田卡罗拉");
		// The city is changed first, so loading the city list triggers a reload for 三亚.
		MyApplication.setCity("三亚", "root-37-2");
		loadCities();
		shadowOf(Looper.getMainLooper()).idle();
		// Every entry counts, the disabled 广州 included.
		assertEquals(4, MyApplication.cities.size());
		assertEquals("root-11-1", MyApplication.getCodeByName("北京"));
		waitRows("别克GL8");
		// the list's URL is blank in the app: asking for it only ends in the network message
		MyApplication.loadCities(main);
		// The message proves the request was attempted and failed.
		waitUntil(() -> "请检查网络连接!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
