/*
 * Drives the one-key dispatch flow end to end against the local service. The static helpers chain
 * together: over opens the end screen with 海口 chosen, book taps a car to reach the booking screen,
 * place picks stores, dispatch submits, and seconds advances the main looper clock to drive the
 * countdown. Each test then follows one branch: offers and payment, sorting sellers, timeout,
 * cancel, preview, form checks, or end-screen paging. MyApplication's static city list and
 * coordinates are shared across tests, so they are cleared after each one.
 */
package com.drabera.urent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.car.AutoOrderSortFragmentActivity;
import com.order.OrderUseVoucherActivity;
import com.order.PayStyleSelectActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auto-dispatched orders: the request, its countdown and offers, the chosen seller's order, and the end screen. */
public class AutoOrderTest extends AccountTest {
	/**
	 * These are list-view positions, counted after the two header views, and are used with
	 * performItemClick and getItemAtPosition. So the first car is at 2 and the second at 3.
	 */
	static final int LAVIDA = 2, COROLLA = 3; // list rows of DistributeOver after its two headers

	/**
	 * MyApplication's fields are static and outlive each test: over fills the city list, and one
	 * test sets coordinates, so both are put back here.
	 */
	@After
	public void noCityNoFix() {
		MyApplication.cities.clear();
		MyApplication.latitude = 0.0;
		MyApplication.longitude = 0.0;
	}

	/** DistributeOver as AutoOrderActivity opens it, in 海口 with the city list loaded, once its cars are listed. */
	static DistributeOver over(String flag) {
		// The city JSON goes straight into the listener, which fills MyApplication.cities without
		// a request. The city is then set by its code, so the screen opens with 海口 current.
		new CityListResponseListener(RuntimeEnvironment.getApplication()).onResponse(HotFragmentTest.CITIES);
		MyApplication.setCity("海口", "root-37-1");
		// The orderFlag extra picks the end screen's case; the tests pass noTakeOrder here and
		// receive closeOrder after a cancel.
		return loaded(open(DistributeOver.class, new Intent().putExtra("orderFlag", flag)));
	}

	/** Waits for the cars and the new-energy header, so that no reply comes after the test. */
	static DistributeOver loaded(DistributeOver over) {
		// orderList and selectedCar are checked together because each is filled on its own, and
		// either one can finish first.
		waitUntil(() -> over.orderList.size() == 3 && over.selectedCar != null);
		return over;
	}

	/** Taps a car of DistributeOver: the booking screen. */
	static AutoCarAddressActivity book(int row) {
		DistributeOver over = over("noTakeOrder");
		// Both the position and the id are set to the row index.
		list(over).performItemClick(null, row, row);
		// next fails the test unless the started activity is the booking screen.
		return next(over, AutoCarAddressActivity.class);
	}

	/** Picks a place through the place screen; returns the names it lists. */
	static List<String> place(AutoCarAddressActivity a, int button, int count, String name) {
		a.findViewById(button).performClick();
		AutoCarAddrSelectActivity picker = next(a, AutoCarAddrSelectActivity.class);
		// The picker's title tells which of the two buttons opened it, so a wrong button fails
		// here.
		assertEquals(button == R.id.btnQuChe ? "取车地点" : "还车地点", text(picker, R.id.navTitle));
		ListView list = (ListView) picker.findViewById(R.id.lv_car_addr);
		// The adapter fills from a reply, so this waits for the expected count: 4 pick-up stores,
		// or 5 return stores.
		waitUntil(() -> list.getAdapter().getCount() == count);
		List<String> names = new ArrayList<>();
		// Each name comes from a fresh row built by the adapter's getView, so the list follows
		// adapter order.
		for (int i = 0; i < count; i++) names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.car_addr_name)).getText().toString());
		// A name missing from the list gives index -1, which clicks position -1.
		list.performItemClick(null, names.indexOf(name), 0);
		assertTrue(picker.isFinishing());
		// Idling runs the work that was posted when the picker finished, so the caller can read
		// the chosen place on the booking screen next.
		shadowOf(Looper.getMainLooper()).idle();
		return names;
	}

	/** Books from 海口东站店 to 海口西站店 and submits: the dispatch screen. */
	static AutoOrderActivity dispatch(AutoCarAddressActivity a) {
		place(a, R.id.btnQuChe, 4, "海口东站店");
		place(a, R.id.btnHuanChe, 5, "海口西站店");
		click(a, R.id.btnSubmit);
		return next(a, AutoOrderActivity.class);
	}

	/** Lets the clock run second by second, as the countdown's handler does. */
	static void seconds(int n) {
		// Each idleFor advances the clock by one second and runs whatever became due. For example,
		// seconds(4) fires four one-second ticks.
		for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void dispatchTakesOffersAndTheChosenOneIsPaid() throws Exception {
		// These coordinates set a location fix for this test; noCityNoFix resets them to 0.0.
		MyApplication.latitude = 20.02; // at 海口东站店
		MyApplication.longitude = 110.35;
		logInMember();
		AutoCarAddressActivity a = book(LAVIDA);
		assertEquals("立即派单", text(a, R.id.btnSubmit));
		assertEquals("2天", text(a, R.id.timesum));
		assertEquals(Arrays.asList("海口东站店", "海口0元专属网点", "美兰机场店", "海口西站店"), place(a, R.id.btnQuChe, 4, "海口东站店"));
		assertEquals(5, place(a, R.id.btnHuanChe, 5, "海口西站店").size()); // the return-only place too
		assertEquals("海口西站店", text(a, R.id.txtHuanChe));
		click(a, R.id.btnSubmit);
		AutoOrderActivity wait = next(a, AutoOrderActivity.class);
		View w = wait.getWindow().getDecorView();
		// The finish-waiting button stays disabled until at least one offer is counted.
		assertFalse(w.findViewById(R.id.over_btn).isEnabled());
		seconds(4);
		// Four ticks leave 86, so the countdown starts at 90: 90 − 4 = 86.
		assertEquals("86秒", text(w, R.id.time_tv));
		seconds(1); // the first poll
		// The offer count shows 2 once both sellers have answered.
		waitUntil(() -> text(w, R.id.num_tv).equals("2"));
		assertTrue(w.findViewById(R.id.over_btn).isEnabled());
		assertEquals("大众朗逸", text(w, R.id.car_type));
		assertEquals("海口椰城租车", text(w, R.id.car_name)); // the first to answer
		assertEquals("158/日均价", text(w, R.id.car_price));
		click(wait, R.id.pay);
		AutoOrderSubmitActivity submit = next(wait, AutoOrderSubmitActivity.class);
		// The fee views exist only after the preview's reply has been applied.
		waitUntil(() -> submit.findViewById(R.id.tv_fee_total) != null);
		assertEquals("316.0元", text(submit, R.id.tv_fee_rent)); // 2 days at 158
		assertEquals("516.0元", text(submit, R.id.tv_fee_total)); // + insurance 80, elsewhere 100, service 20
		ListView services = (ListView) submit.findViewById(R.id.add_car_service);
		assertEquals(2, services.getAdapter().getCount());
		services.getAdapter().getView(0, null, services).findViewById(R.id.service_item).performClick(); // 不计免赔, 30 a day
		// Checking 不计免赔 adds 30 for each of the 2 days: 516 + 60 = 576.
		assertEquals("576.0元", text(submit, R.id.tv_fee_total));
		OrderUseVoucherActivity voucher = OrderSubmitTest.pick(submit, R.id.btn_use_voucher, OrderUseVoucherActivity.class);
		assertEquals("70.0", text(voucher, R.id.tv_voucher_allowed)); // the member's 20 + 50
		type(voucher, R.id.tb_use_voucher, "50");
		voucher.onClick_UseVoucher(null);
		OrderSubmitTest.handBack(submit, voucher);
		// Using 50 of the voucher lowers the total: 576 − 50 = 526.
		assertEquals("526.0元", text(submit, R.id.tv_fee_total));
		click(submit, R.id.btn_submit_order);
		Intent pay = waitForStarted(submit);
		assertEquals(PayStyleSelectActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen receives the same total as a double.
		assertEquals(526.0, pay.getDoubleExtra("payFee", 0), 0.001);
		// The first order the service recorded must carry the car, the return store and the
		// checked extra service.
		JSONObject order = OrderSubmitTest.orders().getJSONObject(0);
		assertEquals(pay.getStringExtra("orderNo"), order.getString("orderNo"));
		assertEquals("琼A10001", order.getString("carNo"));
		assertEquals("HK03", order.getString("returnCode"));
		assertTrue(order.getString("addCarService").contains("\"addServiceCode\":\"BJMP\",\"hasChecked\":true"));
		click(submit, R.id.btn_submit_order); // the request became this order
		waitUntil(() -> "该派单已下单".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sellersSortByPriceAfterFinishingTheWait() {
		logInMember();
		AutoOrderActivity wait = dispatch(book(LAVIDA));
		// Four countdown ticks plus the first poll, so both offers can arrive.
		seconds(5);
		waitUntil(() -> wait.overButton.isEnabled());
		click(wait, R.id.over_btn);
		Dialog d = OrderSubmitTest.dialog();
		// The confirm message includes the number of sellers that answered.
		assertEquals("已有2个商家接单，确定结束等待吗？", text(d.getWindow().getDecorView(), R.id.message));
		// Cancel only closes the dialog, and waiting goes on.
		OrderSubmitTest.press(d, "取 消");
		assertFalse(d.isShowing());
		click(wait, R.id.over_btn);
		OrderSubmitTest.press(OrderSubmitTest.dialog(), "确 定");
		Intent sort = waitForStarted(wait);
		assertEquals(AutoOrderSortFragmentActivity.class.getName(), sort.getComponent().getClassName());
		// The sort screen gets the same locationCode, so it lists this request's offers.
		assertEquals(wait.locationCode, sort.getStringExtra("constant_data1"));
		assertTrue(wait.isFinishing());
	}

	@Test
	public void noOfferInTimeEndsTheDispatchAndTryAgainSendsItAnew() {
		logInMember();
		AutoCarAddressActivity booking = book(COROLLA);
		AutoOrderActivity wait = dispatch(booking); // its seller answers after 40 s of real time
		// After 89 ticks the countdown is at 1 and no seller has answered.
		seconds(89);
		assertEquals("0", text(wait, R.id.num_tv));
		assertFalse(wait.overButton.isEnabled());
		// The 90th tick ends the wait and opens the end screen.
		seconds(1);
		Intent end = waitForStarted(wait);
		assertEquals(DistributeOver.class.getName(), end.getComponent().getClassName());
		DistributeOver over = loaded(open(DistributeOver.class, end));
		assertEquals("抱歉，没有商家接单\n试试其他车型？", text(over.emptyView, R.id.text));
		over.emptyView.findViewById(R.id.try_agin).performClick(); // 再试一次: the booking screen sends it again
		assertTrue(over.isFinishing());
		Intent again = waitForStarted(booking);
		assertEquals(AutoOrderActivity.class.getName(), again.getComponent().getClassName());
		// A fresh request carries a new locationCode, not the ended one.
		assertNotEquals(wait.locationCode, again.getStringExtra("constant_data1"));
	}

	@Test
	public void cancelAsksFirstThenClosesTheRequest() {
		logInMember();
		AutoCarAddressActivity booking = book(LAVIDA);
		AutoOrderActivity wait = dispatch(booking);
		// Back does not leave at once; it asks for confirmation first.
		wait.onBackPressed();
		assertEquals("确认要取消派单吗?", OrderSubmitTest.message(OrderSubmitTest.dialog()));
		OrderSubmitTest.press(OrderSubmitTest.dialog(), "取 消");
		assertFalse(wait.isFinishing());
		click(wait, R.id.cancel_btn);
		OrderSubmitTest.press(OrderSubmitTest.dialog(), "确 定");
		Intent end = waitForStarted(wait);
		// A confirmed cancel opens the end screen in its closed-order case.
		assertEquals("closeOrder", end.getStringExtra("orderFlag"));
		DistributeOver over = loaded(open(DistributeOver.class, end));
		assertEquals("订单已关闭\n试试其他车型？", text(over.emptyView, R.id.text));
		Button home = (Button) over.emptyView.findViewById(R.id.try_agin);
		assertEquals("返回首页", home.getText().toString());
		home.performClick(); // the booking screen closes too
		assertTrue(over.isFinishing());
		assertTrue(booking.isFinishing());
	}

	@Test
	public void previewGoesBackToTheSellersOrCancelsToHome() {
		logInMember();
		AutoOrderActivity wait = dispatch(book(LAVIDA));
		seconds(5);
		waitUntil(() -> wait.overButton.isEnabled());
		click(wait, R.id.pay);
		AutoOrderSubmitActivity submit = next(wait, AutoOrderSubmitActivity.class);
		waitUntil(() -> submit.findViewById(R.id.tv_fee_total) != null);
		assertEquals("订单预览", text(submit, R.id.navTitle));
		assertEquals("大众朗逸", text(submit, R.id.tv_car_name));
		CheckBox agree = (CheckBox) submit.findViewById(R.id.cb_read_agreement);
		// The click clears the agreement box, and the submit button is disabled along with it.
		agree.performClick();
		assertFalse(submit.findViewById(R.id.btn_submit_order).isEnabled());
		// Calling the handler directly shows that the check runs even while the button is
		// disabled.
		submit.autoOrderPay(null);
		assertEquals("请先确认勾选同意用户协议！", ShadowToast.getTextOfLatestToast());
		// Back from the preview returns to the seller list for the same request.
		submit.onBackPressed();
		Intent sellers = waitForStarted(submit);
		assertEquals(AutoOrderSortFragmentActivity.class.getName(), sellers.getComponent().getClassName());
		assertEquals(wait.locationCode, sellers.getStringExtra("constant_data1"));
		// Cancelling the order after confirmation goes to the main tab screen.
		submit.over(null);
		assertEquals("确认要取消订单吗?", OrderSubmitTest.message(OrderSubmitTest.dialog()));
		OrderSubmitTest.press(OrderSubmitTest.dialog(), "确 定");
		assertEquals(MainFragmentTabActivity.class.getName(), waitForStarted(submit).getComponent().getClassName());
	}

	@Test
	public void bookingRefusesMissingPlacesAndTimesOutOfOrder() {
		// Not logged in, so a complete form leads to the code login screen instead.
		AutoCarAddressActivity a = book(LAVIDA); // not logged in
		click(a, R.id.btnSubmit);
		assertEquals("请输入取车地址！", ShadowToast.getTextOfLatestToast());
		String take = text(a, R.id.txtQuCheTime), back = text(a, R.id.txtTimeReturn);
		long chosen = a.returnCalendar.getTimeInMillis();
		click(a, R.id.btnTimeReturn);
		// Setting the return day two steps back makes it the pick-up day, which is less than one
		// day of rent.
		FuelCarTest.turn(ShadowDialog.getLatestDialog(), R.id.np_date, -2); // the pick-up day
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertEquals("抱歉,只支持一天起租", ShadowToast.getTextOfLatestToast());
		assertEquals(back, text(a, R.id.txtTimeReturn));
		// A refused choice leaves returnCalendar unchanged, as well as the label.
		assertEquals(chosen, a.returnCalendar.getTimeInMillis()); // the time the request would send
		click(a, R.id.btnTimeBorrow);
		// One day back puts the pick-up time in the past.
		FuelCarTest.turn(ShadowDialog.getLatestDialog(), R.id.np_date, -1);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertEquals("选取时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
		assertEquals(take, text(a, R.id.txtQuCheTime));
		place(a, R.id.btnQuChe, 4, "海口东站店");
		click(a, R.id.btnSubmit);
		assertEquals("请输入还车地址！", ShadowToast.getTextOfLatestToast());
		place(a, R.id.btnHuanChe, 5, "海口西站店");
		click(a, R.id.btnSubmit);
		assertEquals(NoPasswordLoginActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
	}

	@Test
	public void endScreenPagesAndOffersTheNewEnergyShortcut() {
		// The end screen can be opened without logging in.
		DistributeOver over = over("noTakeOrder");
		assertEquals("大众朗逸", ((com.elvalia.SearchCarModel) list(over).getItemAtPosition(LAVIDA)).getCarName());
		withoutService(() -> over.onPullUpToRefresh(null), () -> over.pageNo == 1); // a failed page is asked again
		// Page 2 succeeds but brings no rows, so the no-more-data toast appears and the list keeps
		// its 3 entries.
		over.onPullUpToRefresh(null);
		waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, over.orderList.size());
		Object header = over.selectedCar;
		over.onPullDownToRefresh(null);
		// The pull-down sets pageNo to 1 before its reply arrives.
		assertEquals(1, over.pageNo); // paging starts again from the first page
		// A new selectedCar object shows that the header was loaded again.
		waitUntil(() -> over.selectedCar != header);
		assertEquals(3, over.orderList.size());
		assertEquals(View.VISIBLE, over.newEnergyCarButton.getVisibility()); // 海口 has new-energy cars
		assertEquals("120/天", text(over.carHeaderView, R.id.car_price));
		over.newEnergyCarButton.performClick();
		Intent energy = waitForStarted(over);
		assertEquals(NewEnegyCarAddressSearchActivity.class.getName(), energy.getComponent().getClassName());
		// The new-energy shortcut tags its bundle with the same from value as the fuel tile.
		assertEquals("onekeyrent", energy.getBundleExtra("data").getString("from"));
		over.onBackPressed();
		// Back from the end screen goes to the main tab screen.
		assertEquals(MainFragmentTabActivity.class.getName(), waitForStarted(over).getComponent().getClassName());
	}
}
