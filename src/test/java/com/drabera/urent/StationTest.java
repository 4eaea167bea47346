/*
 * Drives the charging-station screens under Robolectric from a fixed Haikou position that
 * LocationClient.setFix supplies. openMap, openList and openDetail reach each screen the way a
 * user would: each takes the intent the previous screen started and builds the next activity from
 * it. Most steps are asynchronous, so the tests poll with waitUntil or waitForStarted. The tests
 * reset static state in MyApplication and CityManager before and after each run, so each test
 * starts with no city and a zeroed last-known position. They cover the map's markers, paging and
 * filters; search; the list's filters and city changes; a station's piles and hotline; the
 * charging screens; and navigation from the pack download to route guidance.
 */
package com.drabera.urent;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.drabera.urent.image.CityManager;
import com.elvalia.ChargingStation;
import com.elvalia.NewEnergyCity;
import com.event.CityChangedEvent;
import com.priledor.ServiceHotlineDialog;
import com.tools.LocationHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging stations: the map, the list and search, a station's piles and hotline, the charging steps, navigation. */
public class StationTest extends AppTest {
	/**
	 * Latitude 20.03 and longitude 110.33, as the later checks on MyApplication.latitude and the
	 * map target read them back.
	 */
	static final BDLocation HAIKOU = new BDLocation(20.03, 110.33, 30f, null);

	@Before
	public void haikouFix() {
		CityManager.cityList.clear();
		CityManager.currentCity = null;
		LocationClient.setFix(HAIKOU);
		// the app's last known position, as other screens' locating may have left it
		MyApplication.latitude = 0.0;
		MyApplication.longitude = 0.0;
	}

	@After
	public void restore() {
		LocationClient.setFix(null);
		CityManager.cityList.clear();
		CityManager.currentCity = null;
		MyApplication.latitude = 0.0;
		MyApplication.longitude = 0.0;
		MyApplication.appState = 3;
		MyApplication.userId = null;
	}

	/** The intent the home tile "充电桩" builds. */
	static Intent tile() {
		return new Intent(RuntimeEnvironment.getApplication(), OverlayActivity.class);
	}

	/** The map, once its stations are in and sorted. */
	static OverlayActivity openMap() {
		OverlayActivity map = Robolectric.buildActivity(OverlayActivity.class, tile()).setup().get();
		// Four markers can appear before sorting finishes; a non-null score on the first station
		// shows the distance sort has run, since without a fix scores stay null.
		waitUntil(() -> map.baiduMap.getMarkers().size() == 4 && map.stations.get(0).getScore() != null);
		return map;
	}

	static StationListActivity openList() {
		// Opens the map and taps its menu icon, then destroys the map before building the list
		// from the captured intent, so only the list screen stays live.
		ActivityController<OverlayActivity> map = Robolectric.buildActivity(OverlayActivity.class, tile()).setup();
		map.get().findViewById(R.id.menu_iv).performClick();
		Intent intent = waitForStarted(map.get());
		map.pause().stop().destroy();
		StationListActivity list = Robolectric.buildActivity(StationListActivity.class, intent).setup().get();
		// Three rows, not four: the list leaves out the Beijing station that the map shows.
		waitUntil(() -> list.adapter.getCount() == 3);
		return list;
	}

	/** The detail screen of the list's row i, opened as the row opens it. */
	static NewEnegyStationDetailAcivity openDetail(int row) {
		StationListActivity list = openList();
		ListView rows = list(list);
		// Position and id are both the row index; the started intent carries the station into the
		// detail screen.
		rows.performItemClick(null, row, row);
		Intent detail = waitForStarted(list);
		return Robolectric.buildActivity(NewEnegyStationDetailAcivity.class, detail).setup().get();
	}

	static List<String> names(List<ChargingStation> stations) {
		List<String> out = new ArrayList<String>();
		for (ChargingStation s : stations)
			out.add(s.getName());
		return out;
	}

	static List<BitmapDescriptor> icons(BaiduMap map) {
		List<BitmapDescriptor> out = new ArrayList<BitmapDescriptor>();
		for (Marker m : map.getMarkers())
			out.add(m.getIcon());
		return out;
	}

	/**
	 * Finds the view showing this text anywhere in the activity's window and clicks it; a missing
	 * text fails with a NullPointerException.
	 */
	static void click(Activity a, String text) {
		HotFragmentTest.find(a.getWindow().getDecorView(), text).performClick();
	}

	static void confirm() {
		// Clicks the latest alert's positive button, then idles the main looper so the work it
		// posts, such as a follow-up dialog, runs before the caller goes on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int hotlines() {
		// Counts shown hotline dialogs so a test can compare the count before and after a tap.
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			n += d instanceof ServiceHotlineDialog ? 1 : 0;
		return n;
	}

	@Test
	public void mapShowsStationsByBusyLevelNearestFirstAndAMarkerOpensItsPage() {
		OverlayActivity map = openMap();
		// Nearest first from the fix, with the Beijing station last.
		assertEquals(Arrays.asList("国贸充电站", "万绿园充电站", "美兰机场充电站", "北京西站充电站"), names(map.stations));
		// Marker order matches the station order: 国贸 idle, 万绿园 busy, 美兰机场 full, 北京西站 idle.
		assertEquals(Arrays.asList(map.idleIcon, map.busyIcon, map.fullIcon, map.idleIcon), icons(map.baiduMap));
		Marker busy = map.baiduMap.getMarkers().get(1);
		map.baiduMap.performMarkerClick(busy);
		assertEquals(View.VISIBLE, map.findViewById(R.id.info_station_layout).getVisibility());
		assertEquals(1, ((ViewPager) map.findViewById(R.id.viewpager)).getCurrentItem());
		// Only the tapped marker switches to its large icon; the others keep theirs.
		assertEquals(Arrays.asList(map.idleIcon, map.busyBigIcon, map.fullIcon, map.idleIcon), icons(map.baiduMap));
		assertEquals(20.045, map.baiduMap.getTarget().latitude, 1e-9);
		// the page's row shows the distance and opens the station
		View pager = map.findViewById(R.id.viewpager);
		waitUntil(() -> HotFragmentTest.find(pager, "万绿园充电站") != null);
		View row = (View) HotFragmentTest.find(pager, "万绿园充电站").getParent().getParent();
		// The row shows the station's distance from the fix, formatted with two decimals and
		// "/km".
		assertEquals("2.67/km", ((TextView) row.findViewById(R.id.distance)).getText().toString());
		row.performClick();
		// The started intent carries the station under "constant_data"; row 1 is 万绿园, id ST02.
		ChargingStation shown = (ChargingStation) waitForStarted(map).getSerializableExtra("constant_data");
		assertEquals("ST02", shown.getId());

		// a touch on the map closes the page; the location button recentres on the fix
		map.findViewById(R.id.bmapView).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.GONE, map.findViewById(R.id.info_station_layout).getVisibility());
		// Closing the page returns the tapped marker to its normal busy icon.
		assertEquals(map.busyIcon, busy.getIcon());
		// The fix only reaches MyApplication after a locate, which the wait then observes.
		LocationHelper.getInstance(RuntimeEnvironment.getApplication()).locate();
		waitUntil(() -> MyApplication.latitude == 20.03);
		map.findViewById(R.id.gps_iv).performClick();
		assertEquals(110.33, map.baiduMap.getTarget().longitude, 1e-9);
	}

	@Test
	public void mapFiltersKeepOneBusyLevel() {
		OverlayActivity map = openMap();
		// Selecting a marker builds the station pages; the wait for three pager children shows
		// they are laid out before the filters rebuild them.
		map.baiduMap.performMarkerClick(map.baiduMap.getMarkers().get(1));
		ViewPager pager = (ViewPager) map.findViewById(R.id.viewpager);
		waitUntil(() -> pager.getChildCount() == 3);
		map.findViewById(R.id.all_station_tv).performClick();
		View menu = map.findViewById(R.id.layout_all_tv);
		assertEquals(View.VISIBLE, menu.getVisibility());
		HotFragmentTest.find(menu, "空闲站").performClick();
		assertEquals(View.GONE, menu.getVisibility());
		// The idle filter keeps two markers, 国贸 and 北京西站, and closes the menu.
		assertEquals(Arrays.asList(map.idleIcon, map.idleIcon), icons(map.baiduMap));
		HotFragmentTest.find(menu, "忙碌站").performClick();
		assertEquals(Arrays.asList(map.busyIcon), icons(map.baiduMap));
		HotFragmentTest.find(menu, "爆满站").performClick();
		assertEquals(Arrays.asList(map.fullIcon), icons(map.baiduMap));
		HotFragmentTest.find(menu, "全部充电站").performClick();
		assertEquals(4, map.baiduMap.getMarkers().size());
		// the rebuilt pages replace the old three: the pager is back on page 0 and holds pages 0 and 1
		assertEquals(2, pager.getChildCount());
	}

	@Test
	public void mapWithoutAFixSaysSoAndKeepsTheServiceOrder() {
		// Without a fix the map toasts "无法定位" and leaves the stations in service order with no
		// scores.
		LocationClient.setFix(null);
		OverlayActivity map = Robolectric.buildActivity(OverlayActivity.class, tile()).setup().get();
		waitUntil(() -> map.baiduMap.getMarkers().size() == 4);
		assertEquals("无法定位", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("国贸充电站", "万绿园充电站", "美兰机场充电站", "北京西站充电站"), names(map.stations));
		assertNull(map.stations.get(0).getScore());
	}

	@Test
	public void chosenCityMovesTheMapToItsStations() {
		OverlayActivity map = openMap();
		map.findViewById(R.id.city_tv).performClick();
		Intent pick = waitForStarted(map);
		// The city screen is built from the intent the map started, and its tap reaches the map
		// through the posted event.
		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
		GridView grid = (GridView) cities.findViewById(R.id.gridView);
		waitUntil(() -> grid.getCount() == 2);
		grid.performItemClick(null, 1, 1);
		assertEquals("北京", text(map, R.id.city_tv));
		// The target moves asynchronously once 北京's stations load, so the test polls until the
		// latitude is 39.895.
		waitUntil(() -> map.baiduMap.getTarget() != null && map.baiduMap.getTarget().latitude == 39.895);
		assertEquals(116.322, map.baiduMap.getTarget().longitude, 1e-9);
	}

	@Test
	public void searchFiltersTheMapsStationsByNameOrAddress() {
		OverlayActivity map = openMap();
		map.findViewById(R.id.search_tv).performClick();
		SearchStationActivity search = Robolectric.buildActivity(SearchStationActivity.class, waitForStarted(map)).setup().get();
		EditText box = (EditText) search.findViewById(R.id.searchet);
		ListView rows = list(search);
		// "机场" matches one name; "龙华区" matches two addresses; "三亚" matches nothing.
		box.setText("机场");
		assertEquals(1, rows.getAdapter().getCount());
		box.setText("龙华区");
		assertEquals(2, rows.getAdapter().getCount());
		box.setText("三亚");
		assertEquals(0, rows.getAdapter().getCount());
		box.setText("国贸");
		// With "国贸" typed, row 0 is 国贸充电站, id ST01.
		rows.performItemClick(null, 0, 0);
		assertEquals("ST01", ((ChargingStation) waitForStarted(search).getSerializableExtra("constant_data")).getId());
		search.findViewById(R.id.back_btn).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void listFiltersByBusyLevelAndFollowsTheChosenCity() throws Exception {
		StationListActivity list = openList();
		assertEquals(Arrays.asList("国贸充电站", "万绿园充电站", "美兰机场充电站"), names(list.stations));
		list.findViewById(R.id.all_station_tv).performClick();
		// The busy-level filter opens as a popup window, so its views come from the application's
		// latest popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.station_busy).performClick();
		// The busy filter keeps only 万绿园.
		assertEquals(Arrays.asList("万绿园充电站"), names(list.stations));
		popup.findViewById(R.id.station_all).performClick();
		assertEquals(3, list.adapter.getCount());

		// the city screen's choice reloads the list; a city without stations empties it
		list.findViewById(R.id.city_tv).performClick();
		assertEquals(SelectCityActivity.class.getName(), waitForStarted(list).getComponent().getClassName());
		// Posts the event directly instead of going through the city screen; the list reloads for
		// code BEIJING.
		EventBus.getDefault().post(new CityChangedEvent(new NewEnergyCity(new JSONObject("{\"name\":\"北京\",\"code\":\"BEIJING\"}"))));
		waitUntil(() -> names(list.stations).equals(Arrays.asList("北京西站充电站")));
		// SANYA has no stations, so the list shows a toast, updates its city label and empties the
		// adapter.
		EventBus.getDefault().post(new CityChangedEvent(new NewEnergyCity(new JSONObject("{\"name\":\"三亚\",\"code\":\"SANYA\"}"))));
		waitUntil(() -> "该城市没有电站".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("三亚", text(list, R.id.city_tv));
		assertEquals(0, list.adapter.getCount());

		list.findViewById(R.id.capture_iv).performClick();
		EnergyGuiActivity guide = Robolectric.buildActivity(EnergyGuiActivity.class, waitForStarted(list)).setup().get();
		assertEquals("充电指南", text(guide, R.id.navTitle));
		guide.findViewById(R.id.navBtnBack).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void detailShowsTheStationAndItsPilesAndAFreePileLeadsThroughCharging() {
		NewEnegyStationDetailAcivity a = openDetail(0);
		assertEquals("国贸充电站", text(a, R.id.title_tv));
		// Electricity price and service fee per unit, followed by the pile total and the fast and
		// slow counts with how many of each are free.
		assertEquals("1.20/度", text(a, R.id.detail_ele_tv));
		assertEquals("0.80/度", text(a, R.id.detail_servicefee_tv));
		assertEquals("4", text(a, R.id.detail_station_total_tv));
		assertEquals("共2个,2个空闲", text(a, R.id.detail_fast_tv));
		assertEquals("共2个,1个空闲", text(a, R.id.detail_slow_tv));
		// The piles load after the screen is up, so the test waits for all four before reading
		// rows.
		waitUntil(() -> a.stations != null && a.stations.size() == 4);
		assertEquals(View.VISIBLE, a.findViewById(R.id.newenegyitem).getVisibility());
		ListView piles = (ListView) a.findViewById(R.id.mPullToRefreshListView);
		// Row 0 is a free pile and row 3 an occupied one.
		View free = piles.getAdapter().getView(0, null, piles), busy = piles.getAdapter().getView(3, null, piles);
		assertEquals("空闲", ((TextView) free.findViewById(R.id.status_tv)).getText().toString());
		assertEquals("占用", ((TextView) busy.findViewById(R.id.status_tv)).getText().toString());

		// A free pile leads through the fee, wait and charging screens, each built from the intent
		// the previous one started; the end button closes the charging screen.
		piles.performItemClick(null, 0, 0);
		FeeStationActivity fee = Robolectric.buildActivity(FeeStationActivity.class, waitForStarted(a)).setup().get();
		assertTrue(((AnimationDrawable) fee.findViewById(R.id.image).getBackground()).isRunning());
		click(fee, "开始充电");
		WaitChargingActivity wait = Robolectric.buildActivity(WaitChargingActivity.class, waitForStarted(fee)).setup().get();
		click(wait, "确认充电");
		ChargingActivity charging = Robolectric.buildActivity(ChargingActivity.class, waitForStarted(wait)).setup().get();
		assertTrue(((AnimationDrawable) ((ImageView) charging.findViewById(R.id.image)).getBackground()).isRunning());
		click(charging, "结束充电");
		assertTrue(charging.isFinishing());
	}

	@Test
	public void busyPileShowsTheServiceScreenAndTheHotlineIsTheStationsOwn() {
		NewEnegyStationDetailAcivity a = openDetail(0);
		waitUntil(() -> a.stations != null && a.stations.size() == 4);
		((ListView) a.findViewById(R.id.mPullToRefreshListView)).performItemClick(null, 3, 3);
		ServicesActicity services = Robolectric.buildActivity(ServicesActicity.class, waitForStarted(a)).setup().get();
		assertTrue(((AnimationDrawable) services.findViewById(R.id.image).getBackground()).isRunning());
		a.findViewById(R.id.detaile_tel_iv).performClick();
		Dialog tel = ShadowDialog.getLatestDialog();
		assertTrue(tel instanceof ServiceHotlineDialog && tel.isShowing());
		// The hotline dialog shows the station's own phone number.
		assertEquals("客服热线：0898-66000001", ((TextView) tel.findViewById(R.id.tel_tv)).getText().toString());

		// the airport station has no phone: its tel icon does nothing
		NewEnegyStationDetailAcivity airport = openDetail(2);
		// Waiting for the piles shows the airport detail has loaded before its tel icon is tapped.
		waitUntil(() -> airport.stations != null);
		int shown = hotlines();
		airport.findViewById(R.id.detaile_tel_iv).performClick();
		// An unchanged count proves the tap opened no hotline dialog.
		assertEquals(shown, hotlines());
	}

	@Test
	public void navigationFetchesThePackThenGuidesFromTheFixToTheStation() throws Exception {
		// Mounted external storage gives the download a destination in the public Downloads
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Kept without a fix until the route step, so the first routing tap meets the no-position
		// case.
		LocationClient.setFix(null);
		// The main tabs activity stays live until the end of the test and is torn down on the last
		// line.
		ActivityController<MainFragmentTabActivity> main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		NewEnegyStationDetailAcivity a = openDetail(0);
		View nav = a.findViewById(R.id.baidu_nav_tv);
		nav.performClick();
		assertEquals("当前导航包未下载，是否安装导航功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Two dialogs in turn: the first confirm leads to a second one, and the second confirm
		// enqueues the download.
		confirm();
		confirm();
		// The request is looked up by MyApplication.userId, the same value later sent as the
		// download id in the completion broadcast.
		DownloadManager.Request request = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(MyApplication.userId);
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Canonical paths are compared so different spellings of the same file still match.
		assertEquals(new File(downloads, "so_baidunavi.zip").getCanonicalPath(),
				new File(shadowOf(request).getDestination().getPath()).getCanonicalPath());
		nav.performClick();
		// A second tap while the download is pending only shows a toast.
		assertEquals("导航正在下载中...", ShadowToast.getTextOfLatestToast());

		// the download manager saves the pack and says so to the app's receiver
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(downloads, "so_baidunavi.zip")))) {
			for (String lib : new String[] {"libapp_BaiduNaviApplib", "libapp_BaiduVIlib", "libBDSpeechDecoder_V1", "libcurl", "libgnustl_shared"}) {
				zip.putNextEntry(new ZipEntry(lib + ".so"));
				zip.write(1);
			}
		}
		// The download id is cast to long because the extra is read as a long id.
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) MyApplication.userId));
		// the pack unzips and the navigator starts up: until it is ready a tap only says so
		long deadline = System.currentTimeMillis() + 10000;
		while (!"初始化导航".equals(ShadowToast.getTextOfLatestToast())) {
			assertTrue(System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		nav.performClick();
		// Tapping while the navigator is still starting only shows a toast.
		assertEquals("导航正在初始化...", ShadowToast.getTextOfLatestToast());
		// Waits until MyApplication.appState reaches 3, the value restore also sets.
		waitUntil(() -> MyApplication.appState == 3);

		// no fix, no start point; with one the route goes from it to the station
		nav.performClick();
		assertEquals("定位不到我的位置", ShadowToast.getTextOfLatestToast());
		LocationClient.setFix(HAIKOU);
		LocationHelper.getInstance(RuntimeEnvironment.getApplication()).locate();
		waitUntil(() -> MyApplication.latitude == 20.03);
		nav.performClick();
		Intent guide = waitForStarted(a);
		// Node 0 starts at the fix's longitude 110.33; node 1 is the station at latitude 20.025,
		// named by its address.
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
		assertEquals(110.33, route.get(0).getLongitude(), 1e-9);
		assertEquals(20.025, route.get(1).getLatitude(), 1e-9);
		assertEquals("海口市龙华区国贸大道1号", route.get(1).getName());
		BNGuideActivity g = Robolectric.buildActivity(BNGuideActivity.class, guide).setup().get();
		// The guide screen shows a customized layer whose first item sits at the fix's latitude
		// 20.03.
		waitUntil(() -> BNRouteGuideManager.getInstance().isCustomizedLayerShown());
		assertEquals(20.03, BNRouteGuideManager.getInstance().getCustomizedLayerItems().get(0).latitude, 1e-9);
		g.onBackPressed();
		assertTrue(g.isFinishing());
		// Tears down the main tabs activity built at the start of this test.
		main.pause().stop().destroy();
	}
}
