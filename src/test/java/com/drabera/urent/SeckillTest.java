/*
 * Exercises the seckill flow under Robolectric, with the city list filled and the city set by
 * haikou() before each test and put back by noCities() after. The helpers chain: products() opens
 * the city's activity list and the first activity's products, form() opens a product's order form
 * once its fee and two notes have arrived, submit() reaches the queue screen, and waitTitle()
 * moves the main looper's clock one second per poll so the queue screen's timer runs. wonAndPaid()
 * combines these with a pay notice fetched from the test service to make a paid order, which
 * editIntent and editScreen then open for editing. The tests change static state in MyApplication
 * and LocationHelper, so @After restores the saved city and resets those flags.
 */
package com.drabera.urent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalia.AreaInfo;
import com.event.AddressSelectEvent;
import com.order.PayStyleSelectActivity;
import com.taltatro.CarSeckillMainSelectActivity;
import com.taltatro.model.SeckillActivityBrief;
import com.taltatro.model.SeckillProduct;
import com.taltatro.ui.CarSecKillTypeAlterDataActivity;
import com.taltatro.ui.CarSecKillTypeFillDataActivity;
import com.taltatro.ui.CarSeckillPayResultActivity;
import com.taltatro.ui.CarSeckillSelectActivity;
import com.taltatro.ui.CarSeckillStatusResultActivity;
import com.tools.LocationHelper;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seckill: sale activities of the city, products, the order form, the queue, the pay result, editing a won order. */
public class SeckillTest extends AccountTest {

	/**
	 * The city name and code from before the test, restored by noCities().
	 */
	String city, code;
	ActivityController<MainFragmentTabActivity> tabs;

	@Before
	public void haikou() {
		city = MyApplication.cityName;
		code = MyApplication.cityCode;
		// Feeding the shared city list through the response listener fills MyApplication.cities,
		// which noCities() clears.
		new CityListResponseListener(RuntimeEnvironment.getApplication()).onResponse(HotFragmentTest.CITIES);
		MyApplication.setCity("海口", "root-37-1");
	}

	@After
	public void noCities() {
		// Only tests that built the tab host leave it here.
		if (tabs != null)
			tabs.pause().stop().destroy();
		MyApplication.cities.clear();
		LocationHelper.paused = false;
		MyApplication.cityPicked = false;
		MyApplication.cityName = city;
		MyApplication.cityCode = code;
	}

	static void idle(int seconds) {
		// idleFor advances the main looper's clock and runs what falls due, so countdowns and
		// polling timers move by that many seconds without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The titles the activity list shows once it holds count rows. */
	static List<String> titles(Activity a, int count) {
		ListView list = list(a);
		// Waits for the exact row count before reading, so titles are taken from a complete list.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < count; i++)
			names.add(((SeckillActivityBrief) list.getAdapter().getItem(i)).seckillTitle);
		return names;
	}

	/** Taps row at of a list and opens the screen it starts. */
	static <T extends Activity> T tap(Activity a, int at, Class<T> next) {
		ListView list = list(a);
		// Passing a real row view gives the item listener the view it would receive from a tap.
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		return next(a, next);
	}

	/** The products of 海口周末秒杀, as the home tile's screen opens them. */
	static CarSeckillSelectActivity products() {
		CarSeckillMainSelectActivity main = open(CarSeckillMainSelectActivity.class, null);
		assertEquals(Arrays.asList("海口周末秒杀", "海口机场专场"), titles(main, 2));
		CarSeckillSelectActivity products = tap(main, 0, CarSeckillSelectActivity.class);
		waitUntil(() -> list(products).getAdapter().getCount() == 4);
		return products;
	}

	static SeckillProduct product(Activity products, int at) {
		return (SeckillProduct) list(products).getAdapter().getItem(at);
	}

	/** The order form of product at, once its fees came. */
	static CarSecKillTypeFillDataActivity form(CarSeckillSelectActivity products, int at, String payFee) {
		CarSecKillTypeFillDataActivity form = tap(products, at, CarSecKillTypeFillDataActivity.class);
		// Waits for both the pay fee text and the two note rows, since the form fills them from
		// separate loads.
		waitUntil(() -> payFee.equals(text(form, R.id.payMoney)) && ((LinearLayout) form.findViewById(R.id.seckillDetailed)).getChildCount() == 2);
		return form;
	}

	/** Submits the form and opens the queue screen it starts. */
	static CarSeckillStatusResultActivity submit(CarSecKillTypeFillDataActivity form) {
		click(form, R.id.submitBotton);
		CarSeckillStatusResultActivity status = next(form, CarSeckillStatusResultActivity.class);
		// Submitting finishes the form as the queue screen opens.
		assertTrue(form.isFinishing());
		return status;
	}

	/** Waits for the queue screen's title, polling as its timer does. */
	static void waitTitle(Activity status, String title) {
		waitUntil(() -> {
			// Each poll first advances one second, so the queue screen's timer can update the
			// title between checks.
			idle(1);
			return title.equals(text(status, R.id.bar_title));
		});
	}

	/** Wins a 海口东站店 car (product 0) and pays it through the pay screen and the provider's notice; its order number. */
	static String wonAndPaid() throws Exception {
		CarSeckillSelectActivity products = products();
		CarSeckillStatusResultActivity status = submit(form(products, 0, "249"));
		// the host never destroys a screen it opened, so its countdown would redraw the rows, asking again for their pictures, each second of the long waits
		products.onDestroy();
		waitTitle(status, "抢购成功");
		click(status, R.id.confirm_bt1);
		PayStyleSelectActivity pay = next(status, PayStyleSelectActivity.class);
		click(pay, R.id.unionpay_lay);
		// The pay screen starts the payment with a transaction number in its "tn" extra.
		String tn = waitForStarted(pay).getStringExtra("tn");
		UPPayAssistEx.setPaid(tn);
		// The test service's notify endpoint confirms that transaction; the "datas" value of its
		// JSON answer is the order number, and the stream is closed by try-with-resources.
		try (InputStream in = new URL(service.baseUrl() + "/pay/payweb/notify.ihtml?tn=" + tn).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("datas");
		}
	}

	/** The edit screen as the paid result's "完善信息" opens it. */
	static Intent editIntent(String orderNo) {
		// Status code 5 gives the paid title checked below.
		CarSeckillPayResultActivity result = open(CarSeckillPayResultActivity.class,
				new Intent().putExtra("seckillStatusCode", 5).putExtra("orderNo", orderNo));
		assertEquals("支付成功", text(result, R.id.bar_title));
		click(result, R.id.confirm_bt);
		Intent edit = waitForStarted(result);
		assertTrue(result.isFinishing());
		return edit;
	}

	static CarSecKillTypeAlterDataActivity editScreen(Intent intent) {
		assertEquals(CarSecKillTypeAlterDataActivity.class.getName(), intent.getComponent().getClassName());
		CarSecKillTypeAlterDataActivity edit = open(CarSecKillTypeAlterDataActivity.class, intent);
		// Waits for the car name and both notes, which arrive from the edit screen's load.
		waitUntil(() -> "大众朗逸".equals(text(edit, R.id.carName)) && ((LinearLayout) edit.findViewById(R.id.seckillDetailed)).getChildCount() == 2);
		return edit;
	}

	/** Opens the pickup time dialog of the screen, turns its hour by steps and confirms. */
	static void pickHour(Activity a, int steps) {
		click(a, R.id.getCarTime);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A negative step count turns the hour earlier, as the callers' -1 does.
		FuelCarTest.turn(dialog, R.id.np_hour, steps);
		dialog.findViewById(R.id.yes).performClick();
	}

	/** Presses the city button of the list's city dialog whose text is city. */
	static void pickCity(CarSeckillMainSelectActivity main, String city) {
		click(main, R.id.navTopBtnRight);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_title).getVisibility());
		GridView grid = (GridView) dialog.findViewById(R.id.gv_city_list);
		// Clicks every grid button whose text equals the city; pressing one must also close the
		// dialog.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Button b = (Button) grid.getAdapter().getView(i, null, grid).findViewById(R.id.city_select);
			if (b.getText().toString().equals(city))
				b.performClick();
		}
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theCityDialogReloadsTheActivitiesOfTheCity() {
		CarSeckillMainSelectActivity main = open(CarSeckillMainSelectActivity.class, null);
		assertEquals(Arrays.asList("海口周末秒杀", "海口机场专场"), titles(main, 2));
		pickCity(main, "三亚");
		// Picking 三亚 reloads the list with that city's single activity and relabels the city
		// button.
		assertEquals(Arrays.asList("三亚特惠秒杀"), titles(main, 1));
		assertEquals("三亚", text(main, R.id.navTopBtnRight));
		CarSeckillSelectActivity products = tap(main, 0, CarSeckillSelectActivity.class);
		waitUntil(() -> list(products).getAdapter().getCount() == 1);
		assertEquals("797.00元", text(list(products).getAdapter().getView(0, null, list(products)), R.id.oldMoney)); // two days at 398.50
		pickCity(main, "北京");
		// A city without activities shows the no-more-data toast and an empty list.
		waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list(main).getAdapter().getCount());
	}

	@Test
	public void productsShowTheirSaleStateAndCountDown() {
		CarSeckillSelectActivity products = products();
		assertEquals("海口周末秒杀", text(products, R.id.navTitle));
		ListView list = list(products);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("大众朗逸", text(row, R.id.carName));
		assertEquals("立即抢购", text(row, R.id.buying));
		assertEquals("316元", text(row, R.id.oldMoney)); // two days at 158
		assertEquals("即将开始", text(list.getAdapter().getView(2, null, list), R.id.state));
		assertEquals("已抢光", text(list.getAdapter().getView(3, null, list), R.id.buying));
		SeckillProduct ticking = product(products, 0);
		// After 3 simulated seconds the product's remainingMillis must have dropped.
		long left = ticking.remainingMillis;
		idle(3);
		assertTrue(ticking.remainingMillis < left);
		products.onPullDownToRefresh(null); // a pull reloads the list
		// The reload replaces the product objects, so row 0 must become a new object.
		waitUntil(() -> product(products, 0) != ticking && list.getAdapter().getCount() == 4);
	}

	@Test
	public void takingPartQueuesWinsAndOpensPayment() {
		logInMember();
		CarSecKillTypeFillDataActivity form = form(products(), 0, "249");
		assertEquals("海口东站店", text(form, R.id.getCarPlace));
		assertEquals("张三", text(form, R.id.linkMan));
		LinearLayout notes = (LinearLayout) form.findViewById(R.id.seckillDetailed);
		assertEquals("秒杀订单支付后不可取消", ((TextView) notes.getChildAt(0)).getText().toString());
		// One idle second lets the countdown write its first text.
		idle(1);
		assertTrue(text(form, R.id.away_time).startsWith("距离抢购结束还有:"));
		// the place pickers start with the kind of place to pick
		click(form, R.id.returnCarPlace);
		// The return-place picker is started with constant_type 1; the pick-up place uses 0.
		assertEquals(1, shadowOf(form).getNextStartedActivity().getIntExtra("constant_type", -1));

		CarSeckillStatusResultActivity status = submit(form);
		assertEquals("排队等候", text(status, R.id.bar_title));
		assertEquals("取消排队", text(status, R.id.confirm_bt1));
		click(status, R.id.confirm_bt1); // while queued it asks first
		Dialog leave = OrderSubmitTest.dialog();
		assertEquals("抢购结果稍后可在订单列表中查看，是否离开此页面?", OrderSubmitTest.message(leave));
		OrderSubmitTest.press(leave, "取消");
		assertFalse(status.isFinishing());
		// While queued the dialog's cancel keeps the screen; the win then arrives by the timer.
		waitTitle(status, "抢购成功");
		assertEquals("请在15分钟内支付，否则视为放弃订单哦", text(status, R.id.hint_text));
		// Two seconds pass before paying, so the payment time handed on is below the 900 seconds
		// of 15 minutes.
		idle(2);
		click(status, R.id.confirm_bt1);
		Intent pay = waitForStarted(status);
		assertEquals(PayStyleSelectActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("seckillOrder", 0));
		int seconds = pay.getIntExtra("payTimes", 0);
		// Between 800 and 900 seconds must remain of the 15-minute window.
		assertTrue(seconds < 900 && seconds > 800);
		assertTrue(pay.getStringExtra("orderNo").length() > 8);
	}

	@Test
	public void theFormChecksThePersonAndThePickupTime() {
		logInMember();
		CarSecKillTypeFillDataActivity form = form(products(), 0, "249");
		type(form, R.id.linkMan, "");
		click(form, R.id.submitBotton);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		String pickup = text(form, R.id.getCarTime);
		pickHour(form, -1); // an hour before the cars may be used
		assertEquals("取车时间不能在活动开始时间之前", ShadowToast.getTextOfLatestToast());
		assertEquals(pickup, text(form, R.id.getCarTime));
		pickHour(form, 2);
		// From the 10:00 pick-up, two steps later shows 12:00.
		assertEquals(pickup.replace(" 10:", " 12:"), text(form, R.id.getCarTime));
	}

	@Test
	public void soldOutAndUnopenedProductsAreRefused() {
		logInMember();
		CarSeckillSelectActivity products = products();
		// three forms for the last car of 丰田卡罗拉: two queue, the first wins, the second loses
		CarSecKillTypeFillDataActivity first = form(products, 1, "369"), second = form(products, 1, "369"),
				third = form(products, 1, "369");
		// Submitted in this order, the first form takes the last car and the second is turned
		// away.
		CarSeckillStatusResultActivity won = submit(first), lost = submit(second);
		waitTitle(lost, "抢购失败");
		assertEquals("很遗憾，车辆已被抢完", text(lost, R.id.msg_text));
		click(lost, R.id.confirm_bt1);
		assertTrue(lost.isFinishing());
		waitTitle(won, "抢购成功");
		// the service refuses the third, now that the car is gone
		CarSeckillStatusResultActivity refused = submit(third);
		// The third is refused at once, without a queue result.
		assertEquals("车辆已抢光", text(refused, R.id.msg_text));
		products.onPullDownToRefresh(null);
		// The refresh is awaited until product 1 reports countdownState 4 before its form is
		// opened again.
		waitUntil(() -> product(products, 1).countdownState == 4);
		CarSecKillTypeFillDataActivity soldOut = form(products, 1, "369");
		// Neither the sold-out form nor the not-yet-open form can be submitted.
		assertFalse(soldOut.findViewById(R.id.submitBotton).isClickable());
		CarSecKillTypeFillDataActivity notYet = form(products, 2, "149");
		assertFalse(notYet.findViewById(R.id.submitBotton).isClickable());
		idle(1);
		assertTrue(text(notYet, R.id.away_time).startsWith("距离抢购开始还有:"));
	}

	@Test
	public void aRentalShorterThanTheOfferIsConfirmedFirst() {
		logInMember();
		CarSeckillMainSelectActivity main = open(CarSeckillMainSelectActivity.class, null);
		titles(main, 2);
		CarSeckillSelectActivity products = tap(main, 1, CarSeckillSelectActivity.class);
		ListView list = list(products);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		// Row 0 of the airport activity shows as ended.
		assertEquals("已结束", text(list.getAdapter().getView(0, null, list), R.id.buying));
		// a three-day offer whose cars must be back two days after the earliest pickup
		CarSecKillTypeFillDataActivity form = form(products, 1, "329");
		click(form, R.id.submitBotton);
		String warning = OrderSubmitTest.message(OrderSubmitTest.dialog());
		// The confirmation states how much of the offer is left before the cars are due back.
		assertTrue(warning.endsWith("仅剩1天23小时59分10秒,请确认是否要下单?"));
		// The cancel label carries an inner space and is passed as shown.
		OrderSubmitTest.press(OrderSubmitTest.dialog(), "取 消");
		assertNull(shadowOf(form).getNextStartedActivity());
		click(form, R.id.submitBotton);
		assertEquals(warning, OrderSubmitTest.message(OrderSubmitTest.dialog())); // the cancelled try left the pickup time
		OrderSubmitTest.press(OrderSubmitTest.dialog(), "确定");
		waitTitle(next(form, CarSeckillStatusResultActivity.class), "抢购成功");
	}

	@Test
	public void payResultsGoHomeOrRetryAsSeckill() {
		CarSeckillPayResultActivity failed = open(CarSeckillPayResultActivity.class,
				new Intent().putExtra("seckillStatusCode", 6).putExtra("orderNo", "S1"));
		assertEquals("支付失败", text(failed, R.id.bar_title));
		// A failed payment hides confirm_bt; confirm_bt1 restarts payment with the same order
		// number and the seckill flag.
		assertEquals(View.GONE, failed.findViewById(R.id.confirm_bt).getVisibility());
		click(failed, R.id.confirm_bt1);
		Intent retry = waitForStarted(failed);
		assertEquals(PayStyleSelectActivity.class.getName(), retry.getComponent().getClassName());
		assertEquals("S1", retry.getStringExtra("orderNo"));
		assertEquals(1, retry.getIntExtra("seckillOrder", 0));
		CarSeckillPayResultActivity paid = open(CarSeckillPayResultActivity.class,
				new Intent().putExtra("seckillStatusCode", 5).putExtra("orderNo", "S2"));
		// After a paid result, confirm_bt1 returns to the tab host.
		click(paid, R.id.confirm_bt1);
		assertEquals(MainFragmentTabActivity.class.getName(), waitForStarted(paid).getComponent().getClassName());
	}

	@Test
	public void aWonOrderIsEditedOnceFromTheOrdersTab() throws Exception {
		logInMember();
		String orderNo = wonAndPaid();
		// Kept in tabs so noCities() tears the host down.
		tabs = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		tabs.get().findViewById(R.id.tab_rb_d).performClick();
		// Idling runs the fragment switch the tab click posted.
		shadowOf(Looper.getMainLooper()).idle();
		OrderFragment orders = (OrderFragment) tabs.get().totalOrderFragment.orderFragment;
		ListView list = list(orders.getView());
		// Waits until row 0 holds the order just won.
		waitUntil(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0).toString().contains(orderNo));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("订单只可以修改一次", text(row, R.id.txt_state));
		assertEquals("修改订单", text(row, R.id.btn_operate));
		row.findViewById(R.id.btn_operate).performClick();
		CarSecKillTypeAlterDataActivity edit = editScreen(shadowOf(tabs.get()).getNextStartedActivity());
		assertEquals("海口东站店", text(edit, R.id.getCarPlace));
		// The contact person is locked on the edit screen.
		assertFalse(edit.findViewById(R.id.linkMan).isEnabled());
		idle(1);
		// The edit window counts down from just under two hours.
		assertTrue(text(edit, R.id.away_time).startsWith("可修改订单时间还有:1小时59分"));
		click(edit, R.id.getCarPlace);
		assertEquals(0, shadowOf(edit).getNextStartedActivity().getIntExtra("constant_type", -1));
		// the picker hands back 美兰机场店 as it does
		EventBus.getDefault().post(new AddressSelectEvent(new AreaInfo(new JSONObject("{\"areaCode\":\"HK02\",\"areaName\":\"美兰机场店\"}")), 0));
		// The posted address event updates the pick-up place at once.
		assertEquals("美兰机场店", text(edit, R.id.getCarPlace));
		String pickup = text(edit, R.id.getCarTime);
		pickHour(edit, -1); // before the cars may be used
		assertEquals("取车时间不能在活动开始时间之前", ShadowToast.getTextOfLatestToast());
		assertEquals(pickup, text(edit, R.id.getCarTime));
		pickHour(edit, 2);
		click(edit, R.id.complete_button);
		waitUntil(edit::isFinishing);
		assertEquals("资料修改成功!", ShadowToast.getTextOfLatestToast());
		// edited once: the order keeps the new place and is locked
		CarSecKillTypeAlterDataActivity again = editScreen(editIntent(orderNo));
		assertEquals("美兰机场店", text(again, R.id.getCarPlace));
		// The first 11 characters of the old pick-up text followed by 12:00, the hour reached by
		// the +2 turn.
		assertTrue(text(again, R.id.getCarTime).startsWith(pickup.substring(0, 11) + "12:00:"));
		assertEquals(View.GONE, again.findViewById(R.id.away_time).getVisibility());
		assertFalse(again.findViewById(R.id.complete_button).isClickable());
	}

	@Test
	public void theEditWindowRunningOutLocksEditing() throws Exception {
		logInMember();
		CarSecKillTypeAlterDataActivity edit = editScreen(editIntent(wonAndPaid()));
		assertTrue(edit.findViewById(R.id.complete_button).isClickable());
		// 7000 seconds leave 200 of the 7200-second window, so the countdown shows 0 hours and
		// editing is still allowed.
		idle(7000); // not quite the two hours
		assertTrue(text(edit, R.id.away_time).startsWith("可修改订单时间还有:0小时"));
		assertTrue(edit.findViewById(R.id.getCarPlace).isEnabled());
		// Advances a minute per poll until the window is reported over, after which place and
		// button are locked.
		waitUntil(() -> {
			idle(60);
			return "订单的可修改时间已过期".equals(text(edit, R.id.away_time));
		});
		assertFalse(edit.findViewById(R.id.getCarPlace).isEnabled());
		assertFalse(edit.findViewById(R.id.complete_button).isClickable());
	}
}
