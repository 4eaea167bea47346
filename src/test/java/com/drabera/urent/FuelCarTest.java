/*
 * Drives the fuel-car booking flows against the service: the one-key screen with its place pickers
 * and date-time dialog, the car-type list with its sellers and filters, a seller's own booking
 * screen, the listed-car booking and the seller choice of a dispatched order. Static helpers chain
 * into one another: fuelScreen loads the cities and opens the screen, pickPlace hands a picked
 * place back as a result, and bookFuelCar returns the intent the car-type screen is built from.
 * The city list is static in MyApplication, so noCities clears it after each test. Times are set
 * by turning the dialog's pickers one step at a time, as a finger would.
 */
package com.drabera.urent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.car.AutoOrderSortFragment;
import com.car.AutoOrderSortFragmentActivity;
import com.car.CarAddressSearchActivity;
import com.car.CarAddressSelectActivity;
import com.car.CarBrandFilterActivity;
import com.car.CarTypeFilterActivity;
import com.car.CarTypeSearchActivity;
import com.car.FuelCarAddressSearchActivity;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.pojo.Address;
import com.drabera.urent.pojo.CarModel;
import com.edmodo.rangebar.RangeBar;
import com.elvalia.AreaInfo;
import com.elvalia.CarInfo;
import com.elvalia.SearchCarModel;
import com.elvalia.CompanySureOrder;
import com.order.OrderSubmitActivity;
import com.tools.AppUtils;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fuel-car rental: places, times, car types, sellers. */
public class FuelCarTest extends AccountTest {

	@After
	public void noCities() {
		// fuelScreen fills this static list, and without this clear the list would carry over into
		// the next test.
		MyApplication.cities.clear();
	}

	/** The screen as the home tile "燃油车一键租车" opens it, in 海口 with the city list loaded. */
	static FuelCarAddressSearchActivity fuelScreen() {
		// Feeds the city list answer straight to its listener, with no request made.
		new CityListResponseListener(RuntimeEnvironment.getApplication()).onResponse(HotFragmentTest.CITIES);
		// Sets the city name and its code together as the current city.
		MyApplication.setCity("海口", "root-37-1");
		Bundle data = new Bundle();
		data.putString("from", "onekeyrent");
		// The screen needs a data bundle whose from is onekeyrent. Without any bundle it closes,
		// as a test below checks.
		return open(FuelCarAddressSearchActivity.class, new Intent().putExtra("data", data));
	}

	/** Turns a picker of the open DateTimeDialog as a finger would, by steps of one. */
	static void turn(Dialog dialog, int id, int steps) {
		NumberPicker picker = (NumberPicker) dialog.findViewById(id);
		// setValueInternal with true notifies the picker's change listener, which setValue does
		// not, so the dialog updates its linked pickers as on a real turn.
		for (int i = 0; i < Math.abs(steps); i++)
			ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
					ClassParameter.from(int.class, picker.getValue() + Integer.signum(steps)), ClassParameter.from(boolean.class, true));
	}

	/** The names the place picker lists once the service answered. */
	static List<String> places(Activity picker, int count) {
		ListView list = (ListView) picker.findViewById(R.id.lv_car_addr);
		// Waits until the service's answer has filled the list to count rows.
		waitUntil(() -> list.getAdapter().getCount() == count);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < count; i++)
			names.add(((Address) list.getAdapter().getItem(i)).getAreaName());
		return names;
	}

	/** Presses the place button, picks the named place in the picker it opens and hands the choice back. */
	static <T extends Activity> Activity pickPlace(Activity from, int button, Class<T> pickerClass, int count, String name) {
		from.findViewById(button).performClick();
		// The picker is started for a result. The plain started-activity queue holds the same
		// start, so it is taken off too, and later checks on that queue see only new starts.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).getNextStartedActivity();
		assertEquals(pickerClass.getName(), started.intent.getComponent().getClassName());
		// The picker is built from the very intent the screen started, so it sees the screen's
		// extras.
		T picker = open(pickerClass, started.intent);
		int at = places(picker, count).indexOf(name);
		ListView list = (ListView) picker.findViewById(R.id.lv_car_addr);
		// The adapter's row view is passed with the click, with both position and id set to the
		// row's index.
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		assertTrue(picker.isFinishing());
		// Robolectric does not route the result back between these activities, so it is handed to
		// the screen here.
		shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	@Test
	public void pickedTimeReachesTheScreen() {
		FuelCarAddressSearchActivity a = fuelScreen();
		a.findViewById(R.id.btnTimeBorrow).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请选择取车时间", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		// Now plus 2 hours 5 minutes falls on the day the dialog opens on, so adding two days
		// matches two date steps.
		Calendar want = Calendar.getInstance();
		want.add(Calendar.HOUR_OF_DAY, 2);
		want.add(Calendar.MINUTE, 5);
		int hour = ((NumberPicker) dialog.findViewById(R.id.np_hour)).getValue();
		want.add(Calendar.DATE, 2);
		// Three hours up, unless the hour is 20 or later, where it goes three hours down instead:
		// 21 becomes 18. The hour turn below follows the same rule.
		want.set(Calendar.HOUR_OF_DAY, hour < 20 ? hour + 3 : hour - 3);
		want.set(Calendar.MINUTE, 30);
		turn(dialog, R.id.np_date, 2);
		String[] week = ((NumberPicker) dialog.findViewById(R.id.np_date)).getDisplayedValues(); // a week around the chosen day
		assertEquals(7, week.length);
		// After two steps the chosen day sits in the middle, at index 3 of 0 to 6.
		assertEquals(android.text.format.DateFormat.format("MM月dd日EEEE", want).toString(), week[3]);
		turn(dialog, R.id.np_hour, hour < 20 ? 3 : -3);
		((NumberPicker) dialog.findViewById(R.id.np_minute)).setValue(0);
		turn(dialog, R.id.np_minute, 30);
		dialog.findViewById(R.id.yes).performClick();
		assertFalse(dialog.isShowing());
		SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
		assertEquals(day.format(want.getTime()), text(a, R.id.txtQuCheTime));
		// take_time_tv holds a date and a time split by a space, and its second part is the time.
		assertEquals(new SimpleDateFormat("HH:mm").format(want.getTime()), text(a, R.id.take_time_tv).split(" ")[1]);
		// The default return follows the pick-up by 4 days on dates isSpecialPeriod accepts, and
		// by 2 days otherwise.
		want.add(Calendar.DATE, DateFormats.isSpecialPeriod(want) ? 4 : 2);
		assertEquals(day.format(want.getTime()), text(a, R.id.txtTimeReturn));
		a.findViewById(R.id.btnTimeReturn).performClick(); // a day later
		turn(ShadowDialog.getLatestDialog(), R.id.np_date, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		want.add(Calendar.DATE, 1);
		assertEquals(day.format(want.getTime()), text(a, R.id.txtTimeReturn));
	}

	/** Logs in, picks 美兰机场店 and 海口火车站还车点 on the fuel-car screen and submits: the car-type screen's intent. */
	static Intent bookFuelCar() {
		logInMember();
		FuelCarAddressSearchActivity a = fuelScreen();
		// The pick-up picker lists four places, while the return picker below lists five.
		Activity picker = pickPlace(a, R.id.btnQuChe, CarAddressSelectActivity.class, 4, "美兰机场店");
		assertEquals("取车地点", text(picker, R.id.navTitle));
		assertTrue(places(picker, 4).containsAll(Arrays.asList("海口东站店", "海口西站店", "海口0元专属网点")));
		picker = pickPlace(a, R.id.btnHuanChe, CarAddressSelectActivity.class, 5, "海口火车站还车点");
		assertEquals("还车地点", text(picker, R.id.navTitle));
		assertEquals("美兰机场店", text(a, R.id.txtQuChe));
		assertEquals("海口火车站还车点", text(a, R.id.txtHuanChe));
		// Logged in through logInMember, so submit goes on to the car types and not to the login.
		a.findViewById(R.id.btnSubmit).performClick();
		Intent next = waitForStarted(a);
		assertEquals(CarTypeSearchActivity.class.getName(), next.getComponent().getClassName());
		Bundle data = next.getBundleExtra("data");
		// Places travel as Address objects with their area codes, here HK02 for the pick-up and
		// HK05 for the return.
		assertEquals("HK02", ((Address) data.getSerializable("addressBorrow")).getAreaCode());
		assertEquals("HK05", ((Address) data.getSerializable("addressReturn")).getAreaCode());
		Calendar take = (Calendar) data.getSerializable("mDateBorrow"), back = (Calendar) data.getSerializable("mDateReturn");
		assertEquals(text(a, R.id.txtQuCheTime), new SimpleDateFormat("MM月dd日").format(take.getTime()));
		// The rounded gap in minutes must be 2 × 24 × 60 = 2880.
		assertEquals(2 * 24 * 60, Math.round((back.getTimeInMillis() - take.getTimeInMillis()) / 60000.0)); // resetDefaultTimes: two days
		return next;
	}

	/** The car names the car-type screen lists, once there are count of them. */
	static List<String> cars(Activity a, int count) {
		ListView list = list(a);
		waitUntil(() -> list.getAdapter().getCount() == count);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < count; i++)
			names.add(((JSONObject) list.getAdapter().getItem(i)).optString("carName"));
		return names;
	}

	/** Opens the seller panel of the named car and waits for its count sellers. */
	static ListView sellers(Activity a, String car, int count) {
		ListView list = list(a);
		// Waits for any rows first, then reads all the names to find the car's position.
		waitUntil(() -> list.getAdapter().getCount() > 0);
		int at = cars(a, list.getAdapter().getCount()).indexOf(car);
		View row = list.getAdapter().getView(at, null, list);
		list.performItemClick(row, at, at);
		// The seller list is inside the clicked row view, so the same row object that was passed
		// to the click is searched.
		ListView sellers = (ListView) row.findViewById(R.id.mPullToRefreshListView1);
		// The adapter is checked for null first, because it may not be set yet when the wait
		// starts.
		waitUntil(() -> sellers.getAdapter() != null && sellers.getAdapter().getCount() == count);
		return sellers;
	}

	@Test
	public void fuelCarBookingListsTheCarTypesOfThePlaceAndASellerOpensTheOrder() {
		CarTypeSearchActivity types = open(CarTypeSearchActivity.class, bookFuelCar());
		assertEquals(Arrays.asList("捷达", "大众朗逸", "丰田卡罗拉", "别克GL8"), cars(types, 4));
		ListView sellers = sellers(types, "丰田卡罗拉", 1);
		assertEquals("海口椰城租车", ((JSONObject) sellers.getAdapter().getItem(0)).optString("leaseName"));
		// The seller row's click starts the order screen directly, with the seller's car in the
		// bundle.
		sellers.performItemClick(null, 0, 0);
		Intent order = shadowOf(types).getNextStartedActivity();
		assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
		Bundle data = order.getBundleExtra("data");
		assertEquals("琼A20001", ((CarModel) data.getSerializable("mCarModel")).getCarNo());
		assertEquals("HK02", ((Address) data.getSerializable("addressBorrow")).getAreaCode());
		assertEquals("HK05", ((Address) data.getSerializable("addressReturn")).getAreaCode());
		assertTrue(data.getSerializable("mDateBorrow") instanceof Calendar);
	}

	@Test
	public void soldOutAndHourLimitedSellersStopTheOrder() {
		CarTypeSearchActivity types = open(CarTypeSearchActivity.class, bookFuelCar());
		// This car's only seller is sold out: a dialog shows and no screen starts.
		sellers(types, "别克GL8", 1).performItemClick(null, 0, 0);
		assertNull(shadowOf(types).getNextStartedActivity());
		assertTrue(HotFragmentTest.find(HotFragmentTest.latestDialog(), "已抢光，请选择其它车型!") != null);
		ListView sellers = sellers(types, "大众朗逸", 2);
		// The hour-limited seller may sit at row 0 or row 1, so its row is found by its lease
		// name.
		int limited = "海口环岛租车".equals(((JSONObject) sellers.getAdapter().getItem(0)).optString("leaseName")) ? 0 : 1;
		sellers.performItemClick(null, limited, 0);
		assertNull(shadowOf(types).getNextStartedActivity());
		assertTrue(HotFragmentTest.find(HotFragmentTest.latestDialog(), "该车在08:00-20:00之外无法取车，请您修改取车时间。") != null);
		// Choosing to change the time closes the car-type screen.
		HotFragmentTest.click(HotFragmentTest.latestDialog(), "  修改时间    ");
		assertTrue(types.isFinishing());
	}

	/** Moves the range bar's thumb at tick from to tick to, as a finger would (seven ticks). */
	static void drag(RangeBar bar, int from, int to) {
		// Measured and laid out at 600 × 60 px, so the tick positions can be worked out.
		bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 600, 60);
		// The end ticks sit r px in from each end, with r being 12 dp in pixels, and six gaps
		// share the rest, so tick n is at r + n × step. At density 1, r = 12 and step = (600 − 24)
		// / 6 = 96, so tick 2 is at 204.
		float r = 12 * bar.getResources().getDisplayMetrics().density, step = (600 - 2 * r) / 6;
		// A down at the from tick grabs the thumb there and a move to the to tick drags it. No up
		// event is sent.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r + step * from, 30, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, r + step * to, 30, 0));
	}

	/** Opens the filter screen from the car types, lets set fill it, submits it and hands the filter back. */
	static void filter(CarTypeSearchActivity types, java.util.function.Consumer<CarTypeFilterActivity> set) {
		types.findViewById(R.id.navTopBtnRight).performClick();
		// The filter screen is started for a result, which is handed back at the end.
		IntentForResult started = shadowOf(types).getNextStartedActivityForResult();
		CarTypeFilterActivity filter = open(CarTypeFilterActivity.class, started.intent);
		assertEquals("筛选条件", text(filter, R.id.navTitle));
		set.accept(filter);
		// The confirm button is found by its text anywhere in the window.
		HotFragmentTest.click(filter.getWindow().getDecorView(), "确定");
		assertTrue(filter.isFinishing());
		shadowOf(types).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
	}

	@Test
	public void filtersNarrowTheCarTypes() {
		CarTypeSearchActivity types = open(CarTypeSearchActivity.class, bookFuelCar());
		cars(types, 4);
		filter(types, f -> {
			// The upper thumb moves from tick 6 to 2, then the lower one from 0 to 1. As the shown
			// range proves, tick n stands for n × 100 yuan, so the range is 100 to 200.
			drag((RangeBar) f.findViewById(R.id.rangebar1), 6, 2);
			drag((RangeBar) f.findViewById(R.id.rangebar1), 0, 1);
			assertEquals("价格:100元-200元", text(f, R.id.tv_price_range));
		});
		// The filtered list comes from a new answer, so it is waited on until only the two cars in
		// that range are left.
		waitUntil(() -> cars(types, list(types).getAdapter().getCount()).equals(Arrays.asList("大众朗逸", "丰田卡罗拉")));
		filter(types, f -> {
			((RadioButton) f.findViewById(R.id.rb_TransmissionType_MT)).setChecked(true);
			f.findViewById(R.id.btn_Brand).performClick();
			IntentForResult started = shadowOf(f).getNextStartedActivityForResult();
			CarBrandFilterActivity brands = open(CarBrandFilterActivity.class, started.intent);
			LinearLayout names = (LinearLayout) brands.findViewById(R.id.list_brandname);
			waitUntil(() -> names.getChildCount() == 3);
			// Tapping an initial hides the brands under other initials, so a brand outside D turns
			// GONE.
			HotFragmentTest.click(brands.findViewById(R.id.list_brand_initial), "D");
			assertEquals(View.GONE, HotFragmentTest.find(names, "丰田").getVisibility());
			HotFragmentTest.click(names, "大众");
			// The brand screen's result is handed to the filter screen by hand, as the filter's
			// own result is handed to the car types.
			shadowOf(f).receiveResult(started.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
			assertEquals("大众", text(f, R.id.tv_filter_brand));
		});
		waitUntil(() -> cars(types, list(types).getAdapter().getCount()).equals(Arrays.asList("捷达")));
		filter(types, f -> drag((RangeBar) f.findViewById(R.id.rangebar1), 0, 5)); // nothing from 500 up
		// An empty answer brings the empty-list toast and leaves no rows.
		waitUntil(() -> types.getString(R.string.empty_cartypesearch_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list(types).getAdapter().getCount());
	}

	@Test
	public void aScreenOpenedWithoutItsBundleCloses() {
		// A bare intent has no data bundle, and each screen finishes itself at once.
		assertTrue(open(FuelCarAddressSearchActivity.class, new Intent()).isFinishing());
		assertTrue(open(CarAddressSearchActivity.class, new Intent()).isFinishing());
	}

	@Test
	public void submitNeedsBothPlacesOfOneKindAndALogin() {
		FuelCarAddressSearchActivity a = fuelScreen();
		a.findViewById(R.id.btnSubmit).performClick();
		// With no place picked, submit asks for the pick-up place first and then the return place.
		assertEquals("请输入取车地址！", ShadowToast.getTextOfLatestToast());
		pickPlace(a, R.id.btnQuChe, CarAddressSelectActivity.class, 4, "海口东站店");
		a.findViewById(R.id.btnSubmit).performClick();
		assertEquals("请输入还车地址！", ShadowToast.getTextOfLatestToast());
		// A zero-yuan return with an ordinary pick-up gets the no-matching-car toast, so both
		// places must be of one kind.
		pickPlace(a, R.id.btnHuanChe, CarAddressSelectActivity.class, 5, "海口0元专属网点");
		a.findViewById(R.id.btnSubmit).performClick();
		assertEquals("暂无满足符合筛选条件的车型", ShadowToast.getTextOfLatestToast());
		pickPlace(a, R.id.btnHuanChe, CarAddressSelectActivity.class, 5, "海口西站店");
		a.findViewById(R.id.btnSubmit).performClick();
		// Not logged in, so submit opens the login screen.
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(NoPasswordLoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null); // logged in: back with no place
		assertEquals("海口西站店", text(a, R.id.txtHuanChe));
	}

	@Test
	public void pickUpInThePastAndReturnTooSoonAreRefused() {
		FuelCarAddressSearchActivity a = fuelScreen();
		String take = text(a, R.id.txtQuCheTime), back = text(a, R.id.txtTimeReturn);
		int lease = 2; // the default lease in days (resetDefaultTimes)
		a.findViewById(R.id.btnTimeBorrow).performClick();
		// One day back from where the dialog opens lies before now, so the pick-up is refused with
		// the toast and its text stays as it was.
		turn(ShadowDialog.getLatestDialog(), R.id.np_date, -1);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertEquals("取车时间不能早于当前时间且暂不支持2小时内取车", ShadowToast.getTextOfLatestToast());
		assertEquals(take, text(a, R.id.txtQuCheTime));
		for (int days : new int[] {-lease, -lease - 1}) { // the same day as the pick-up, and the day before it
			a.findViewById(R.id.btnTimeReturn).performClick();
			assertEquals("请选择还车时间", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
			turn(ShadowDialog.getLatestDialog(), R.id.np_date, days);
			ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("还车时间不能早于"));
			assertEquals(back, text(a, R.id.txtTimeReturn));
		}
	}

	/** HotCarAddrActivity as a seller's row of the home list opens it in 海口, for a 大众朗逸 of that seller. */
	static HotCarAddrActivity hotScreen(String carNo, String leaseNo) throws Exception {
		// Sets the city as fuelScreen does, without loading the city list.
		MyApplication.setCity("海口", "root-37-1");
		return open(HotCarAddrActivity.class, new Intent().putExtra("constant_data",
				new CarInfo(new JSONObject("{carNo:'" + carNo + "',leaseNo:'" + leaseNo + "',carType:'M001'}"))));
	}

	@Test
	public void sellerOfTheHomeListBooksItsCarAtItsPlaces() throws Exception {
		logInMember();
		HotCarAddrActivity a = hotScreen("琼A10001", "L01");
		// This seller lists only two places, and the same two for pick-up and return.
		Activity picker = pickPlace(a, R.id.btnQuChe, HotAddrSelectActivity.class, 2, "海口东站店");
		assertTrue(places(picker, 2).contains("美兰机场店"));
		assertEquals("取车地点", text(picker, R.id.navTitle));
		pickPlace(a, R.id.btnHuanChe, HotAddrSelectActivity.class, 2, "美兰机场店");
		a.findViewById(R.id.btnSubmit).performClick();
		Intent order = waitForStarted(a);
		assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
		Bundle data = order.getBundleExtra("data");
		// The order screen gets the same CarInfo under constant_data, and no car model.
		assertEquals("琼A10001", ((CarInfo) data.getSerializable("constant_data")).getCarNo());
		assertEquals("HK01", ((Address) data.getSerializable("addressBorrow")).getAreaCode());
		assertEquals("HK02", ((Address) data.getSerializable("addressReturn")).getAreaCode());
	}

	@Test
	public void pickUpOutsideTheSellersHoursStopsTheBooking() throws Exception {
		logInMember();
		HotCarAddrActivity a = hotScreen("琼A10002", "L02");
		pickPlace(a, R.id.btnQuChe, HotAddrSelectActivity.class, 2, "海口西站店");
		// This seller's return picker lists three places.
		pickPlace(a, R.id.btnHuanChe, HotAddrSelectActivity.class, 3, "海口火车站还车点");
		a.findViewById(R.id.btnTimeBorrow).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		turn(dialog, R.id.np_date, 2);
		// Turns the hour to 21 from wherever the dialog opened, so from 14 that is seven steps up.
		// 21:00 lies outside 08:00 to 20:00.
		turn(dialog, R.id.np_hour, 21 - ((NumberPicker) dialog.findViewById(R.id.np_hour)).getValue());
		dialog.findViewById(R.id.yes).performClick();
		a.findViewById(R.id.btnSubmit).performClick();
		// The hours check ends in a toast only after an answer arrives, so the toast is waited
		// for.
		waitUntil(() -> "该商家允许取车时间为08:00~20:00".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void listedCarIsBookedAtItsSellersPlaces() {
		logInMember();
		Bundle extras = new Bundle();
		extras.putString("carNo", "琼A20001");
		extras.putString("from", "hotrent");
		// from set to hotrent marks a booking of a listed car, and carJSON carries that car as a
		// JSON string.
		extras.putString("carJSON", "{\"carNo\":\"琼A20001\",\"leaseNo\":\"L01\",\"carName\":\"丰田卡罗拉\",\"carType\":\"M002\"}");
		CarAddressSearchActivity a = open(CarAddressSearchActivity.class, new Intent().putExtra("data", extras));
		// Only the seller's two places are listed.
		pickPlace(a, R.id.btnQuChe, CarAddressSelectActivity.class, 2, "美兰机场店");
		pickPlace(a, R.id.btnHuanChe, CarAddressSelectActivity.class, 2, "海口东站店");
		a.findViewById(R.id.btnSubmit).performClick();
		Intent order = waitForStarted(a);
		assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
		Bundle data = order.getBundleExtra("data");
		assertEquals("琼A20001", ((CarModel) data.getSerializable("mCarModel")).getCarNo());
		assertEquals("HK02", ((Address) data.getSerializable("addressBorrow")).getAreaCode());
		assertTrue(data.getSerializable("mDateReturn") instanceof Calendar);
	}

	/** The names of the sellers a tab of the seller choice lists, once there are two. */
	static List<String> offers(ViewPager pager, int tab) {
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
		ListView list = list(page.getView());
		// Waits for exactly two sellers, then reads them in their shown order.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		return Arrays.asList(((CompanySureOrder) list.getAdapter().getItem(0)).companyName, ((CompanySureOrder) list.getAdapter().getItem(1)).companyName);
	}

	@Test
	public void sellerChoiceOfADispatchedOrderSortsTheOffersAndAsksBeforeLeaving() throws Exception {
		logInMember();
		// the dispatch request for a 大众朗逸 from 海口东站店 to 美兰机场店, as AutoCarAddressActivity sends it
		Calendar take = Calendar.getInstance(), back = Calendar.getInstance();
		// The pick-up is three hours ahead, past the two-hour minimum the pick-up toast names, and
		// the return is two days on.
		take.add(Calendar.HOUR_OF_DAY, 3);
		back.add(Calendar.DATE, 2);
		Map<String, String> ask = new HashMap<String, String>();
		ask.put("carType", "M001");
		ask.put("borrowCode", "HK01");
		ask.put("returnCode", "HK02");
		// Times are sent in the server's date-time format.
		ask.put("startTime", DateFormats.formatDateTime(take.getTime()));
		ask.put("endTime", DateFormats.formatDateTime(back.getTime()));
		String[] orderId = new String[1];
		// The error listener is null, and the success callback pulls order_id out of the raw JSON
		// text.
		AppUtils.postRequest(this, "http://www.rentapp.example//web/auToSendOrder/auToSendOrder.ihtml?", ask, null,
				s -> orderId[0] = s.replaceAll(".*\"order_id\":\"([^\"]+)\".*", "$1"));
		// The answer comes off the test thread, and the one-slot array lets the lambda store it.
		waitUntil(() -> orderId[0] != null);
		AreaInfo from = new AreaInfo(new JSONObject("{areaCode:'HK01',areaName:'海口东站店'}")), to = new AreaInfo(new JSONObject("{areaCode:'HK02',areaName:'美兰机场店'}"));
		// The seller screen takes both places as AreaInfo, the car as a SearchCarModel, the
		// dispatch order id and the two times.
		Intent intent = new Intent().putExtra("constant_return_addr", to).putExtra("constant_get_addr", from)
				.putExtra("constant_data", new SearchCarModel(new JSONObject("{carName:'大众朗逸',carType:'M001'}"))).putExtra("constant_data1", orderId[0])
				.putExtra("constant_get_time", take).putExtra("constant_return_time", back);
		AutoOrderSortFragmentActivity a = open(AutoOrderSortFragmentActivity.class, intent);
		assertEquals("选择商家", text(a, R.id.navTitle));
		ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		assertEquals(Arrays.asList("海口椰城租车", "海口环岛租车"), offers(pager, 0)); // by answer time
		((AutoOrderSortFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).onPullUpToRefresh(null); // the next page
		waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("海口椰城租车", "海口环岛租车"), offers(pager, 0));
		a.findViewById(R.id.tv_tab_2).performClick();
		// The second tab turns the pager to page 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Arrays.asList("海口环岛租车", "海口椰城租车"), offers(pager, 1)); // by day price
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
		ListView list = list(page.getView());
		// Taking the first offer on the price tab opens the dispatch submit with that seller's
		// offer as businessbo.
		list.performItemClick(null, 0, 0);
		Intent submit = shadowOf(a).getNextStartedActivity();
		assertEquals(AutoOrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
		assertEquals("琼A10002", ((CompanySureOrder) submit.getSerializableExtra("businessbo")).carNo);
		assertEquals("HK02", ((AreaInfo) submit.getSerializableExtra("constant_return_addr")).getAreaCode());
		// The pick-up calendar is passed on equal to the one given.
		assertEquals(take, submit.getSerializableExtra("constant_get_time"));
		// Back asks to confirm leaving the dispatch, and cancel keeps the screen without starting
		// anything.
		a.onBackPressed();
		assertTrue(HotFragmentTest.find(HotFragmentTest.latestDialog(), "确认要退出派单吗?") != null);
		HotFragmentTest.click(HotFragmentTest.latestDialog(), "  取 消    ");
		assertNull(shadowOf(a).getNextStartedActivity());
		// The nav back button asks the same question, and confirming goes home with exactly
		// NEW_TASK and CLEAR_TOP set.
		a.findViewById(R.id.navBtnBack).performClick();
		HotFragmentTest.click(HotFragmentTest.latestDialog(), "  确 定    ");
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MainFragmentTabActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}

	/** With the 0元 place at both ends, a pick-up moved to 10:00 two days on keeps a one-day lease; a longer one is refused. */
	static void zeroYuanLease(Activity a, Class<? extends Activity> picker, int takes, int backs) {
		// takes and backs are the sizes of the pick-up and return lists on the given picker.
		pickPlace(a, R.id.btnQuChe, picker, takes, "海口0元专属网点");
		pickPlace(a, R.id.btnHuanChe, picker, backs, "海口0元专属网点");
		a.findViewById(R.id.btnTimeBorrow).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		turn(dialog, R.id.np_date, 2);
		// Turns the hour to 10 from wherever the dialog opened.
		turn(dialog, R.id.np_hour, 10 - ((NumberPicker) dialog.findViewById(R.id.np_hour)).getValue());
		dialog.findViewById(R.id.yes).performClick();
		// The expected pick-up day is now plus 125 minutes plus two days.
		Calendar take = Calendar.getInstance();
		take.add(Calendar.MINUTE, 125);
		take.add(Calendar.DATE, 2);
		SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
		assertEquals(day.format(take.getTime()), text(a, R.id.txtQuCheTime));
		// Both times read 10 o'clock, since the return keeps the pick-up hour.
		assertTrue(text(a, R.id.take_time_tv).contains(" 10:") && text(a, R.id.return_time_tv).contains(" 10:"));
		// The return is one day after the pick-up, not the usual two.
		take.add(Calendar.DATE, 1);
		assertEquals(day.format(take.getTime()), text(a, R.id.txtTimeReturn));
		a.findViewById(R.id.btnTimeReturn).performClick();
		// One more day is refused with the one-day toast, and the return stays as it was.
		turn(ShadowDialog.getLatestDialog(), R.id.np_date, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertEquals("0元专属租期只能为一天，想租更长时间可以先租一天0元专属在续租", ShadowToast.getTextOfLatestToast());
		assertEquals(day.format(take.getTime()), text(a, R.id.txtTimeReturn));
	}

	@Test
	public void zeroYuanPlacesKeepTheLeaseAtOneDay() throws Exception {
		// The same rule holds on the one-key screen and on a seller's own screen, whose place
		// lists have different sizes.
		zeroYuanLease(fuelScreen(), CarAddressSelectActivity.class, 4, 5);
		zeroYuanLease(hotScreen("琼A10002", "L02"), HotAddrSelectActivity.class, 2, 3);
	}
}
