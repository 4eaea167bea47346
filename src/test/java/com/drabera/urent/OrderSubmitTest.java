/*
 * Covers OrderSubmitActivity for a fuel car: submitIntent builds the launch intent, openSubmit
 * waits for the form, and tests check the fee breakdown, then open the coupon, voucher and pick-up
 * person pickers with pick and return each result with handBack before submitting. submit()
 * follows the commit screen back to the tab host and reads the newest order from the service, so
 * checks can compare what was stored with what was chosen. The dialog, message and press helpers
 * find button dialogs and press them by label, and SeckillTest reuses them. refreshed is set by
 * onEvent when an OrderListRefreshEvent reaches this object, and the first test waits for it after
 * submitting.
 */
package com.drabera.urent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.urent.pojo.Address;
import com.drabera.urent.pojo.CarModel;
import com.event.LoginStateEvent;
import com.event.OrderListRefreshEvent;
import com.order.ChangeTakeCarMemberActivity;
import com.order.OrderHasCommitActivity;
import com.order.OrderSubmitActivity;
import com.order.OrderUseCouponActivity;
import com.order.OrderUseVoucherActivity;
import com.priledor.PullToRefreshView.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a fuel-car order: its price, added services, coupon, voucher, pick-up person, tips, and the checks before it. */
public class OrderSubmitTest extends AccountTest {
	// a searchleasecar row of the seed (car 琼A10001 of model M001 at 158 a day), as CarTypeResultController hands it on
	static final String CAR = "{\"carNo\":\"琼A10001\",\"carName\":\"大众朗逸\",\"carPic\":\"images/car/lavida.png\",\"brandCode\":\"VW\","
			+ "\"gearName\":\"自动挡\",\"displacement\":\"1.6L\",\"carTypeName\":\"经济型\",\"seating\":\"5\"}";
	static final Address DONGZHAN = new Address("HK01", "海口东站店", "海口市美兰区海府路1号", -1.0);
	/**
	 * Used as the return store, its last argument appears as the 50.0 counter fee; returning
	 * elsewhere than DONGZHAN also adds the empty-drive fee.
	 */
	static final Address AIRPORT = new Address("HK02", "美兰机场店", "海口市美兰国际机场到达层", 50);
	/**
	 * Null until onEvent receives an OrderListRefreshEvent.
	 */
	Object refreshed;

	public void onEvent(OrderListRefreshEvent e) {
		refreshed = e;
	}

	/** The intent CarTypeResultController builds: pick up at 10:00 some days from today, return days later. */
	static Intent submitIntent(String car, Address back, int fromToday, int days) {
		// Pick-up is fromToday days ahead at 10:00:00; e.g. fromToday 1 and days 3 give tomorrow
		// 10:00 to four days from today 10:00, which the screen shows as 3 days.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, fromToday);
		start.set(Calendar.HOUR_OF_DAY, 10);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		// Cloned so moving the return date leaves the pick-up date as it is.
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_MONTH, days);
		Bundle data = new Bundle();
		data.putSerializable("addressBorrow", DONGZHAN);
		data.putSerializable("addressReturn", back);
		data.putSerializable("mDateBorrow", start);
		data.putSerializable("mDateReturn", end);
		data.putSerializable("mCarModel", CarModel.fromJSON(car));
		return new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class).putExtra("data", data);
	}

	static OrderSubmitActivity openSubmit(Intent intent) {
		OrderSubmitActivity a = open(OrderSubmitActivity.class, intent);
		// The submit layout turning visible marks the prices as loaded.
		waitUntil(() -> a.findViewById(R.id.layout_submit).getVisibility() == View.VISIBLE);
		return a;
	}

	/** Submits and returns the new order as the member's orders list has it. */
	static JSONObject submit(OrderSubmitActivity a) throws Exception {
		click(a, R.id.btn_submit_order);
		// The commit screen's back button must lead to the tab host before the order list is read.
		OrderHasCommitActivity done = next(a, OrderHasCommitActivity.class);
		click(done, R.id.btn_back);
		assertEquals(MainFragmentTabActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		// Index 0 is the newest order, the one just submitted.
		return orders().getJSONObject(0);
	}

	/** The member's fuel orders, newest first, fetched through the app's request helper. */
	static JSONArray orders() throws Exception {
		return new JSONObject(OrdersTest.post("/web/memberOrder/orderList.ihtml", "")).getJSONArray("datas");
	}

	/** The dialog shown last that has buttons (MyAlertDialog, InfoTipDialog, PaySelectDialog). */
	static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog back, skipping dismissed ones and those without a button
		// row, so an earlier dialog that was closed is never returned.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.buttonLayout) != null) return shown.get(i);
		throw new AssertionError("no dialog");
	}

	static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.message)).getText().toString();
	}

	/** Presses the dialog's button of this label (labels are padded with blanks). */
	static void press(Dialog d, String label) {
		ViewGroup buttons = (ViewGroup) d.findViewById(R.id.buttonLayout);
		for (int i = 0; i < buttons.getChildCount(); i++)
			if (buttons.getChildAt(i) instanceof TextView && ((TextView) buttons.getChildAt(i)).getText().toString().trim().equals(label)) {
				buttons.getChildAt(i).performClick();
				return;
			}
		throw new AssertionError("no button " + label);
	}

	/** Opens the picker the screen starts for a result. */
	static <T extends Activity> T pick(Activity from, int clickId, Class<T> cls) {
		click(from, clickId);
		return next(from, cls);
	}

	/** Hands the finished picker's result back to the screen that started it. */
	static void handBack(Activity from, Activity picker) {
		assertTrue(picker.isFinishing());
		// Passing the picker's launch intent lets the shadow find the request code the picker was
		// started with.
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void submitPricesServicesCouponVoucherAndPickUpPerson() throws Exception {
		logInMember();
		OrderSubmitActivity a = openSubmit(submitIntent(CAR, AIRPORT, 1, 3));
		assertEquals("3天", text(a, R.id.tv_rent_days));
		// With the airport return, the total of 764 is rent, insurance, empty-drive and counter
		// fees plus the remaining 20 of the price.
		assertEquals("474.0元", text(a, R.id.tv_fee_rent)); // 3 days at 158
		assertEquals("120.0元", text(a, R.id.tv_fee_insurance));
		assertEquals("100.0元", text(a, R.id.tv_fee_empty_drive)); // returned elsewhere
		assertEquals("50.0元", text(a, R.id.tv_fee_counter)); // the airport's fee
		assertEquals("764.0元", text(a, R.id.tv_fee_total));
		assertEquals("张三", text(a, R.id.tv_takecar_name));
		int days = 0;
		// Counts the day cells in the seven weekday columns of the price calendar.
		for (int id : new int[] {R.id.linTime1, R.id.linTime2, R.id.linTime3, R.id.linTime4, R.id.linTime5, R.id.linTime6, R.id.linTime7})
			days += ((ViewGroup) a.findViewById(id)).getChildCount();
		assertTrue(days >= 7 && days % 7 == 0); // the 3 prices padded to whole week rows
		ListView services = (ListView) a.findViewById(R.id.add_car_service);
		assertEquals(2, services.getAdapter().getCount());
		// The row view comes from the adapter, so the click reaches the listener the adapter
		// attaches to it.
		services.getAdapter().getView(0, null, services).findViewById(R.id.service_item).performClick(); // 不计免赔, 30 a day
		// Adding the 30-a-day service for 3 days raises the total by 90, from 764 to 854.
		assertEquals("854.0元", text(a, R.id.tv_fee_total));

		OrderUseCouponActivity coupons = pick(a, R.id.btn_use_coupon, OrderUseCouponActivity.class);
		ListView list = list(coupons);
		waitUntil(() -> list.getAdapter().getCount() >= 2);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).toString().contains("YH0002")) list.performItemClick(null, i, i); // 60 off from 200
		handBack(a, coupons);
		assertEquals("60.0元", text(a, R.id.tv_fee_coupon_used_money));

		OrderUseVoucherActivity voucher = pick(a, R.id.btn_use_voucher, OrderUseVoucherActivity.class);
		assertEquals("70.0", text(voucher, R.id.tv_voucher_allowed)); // the member's 20 + 50
		type(voucher, R.id.tb_use_voucher, "50");
		// The button handler is called directly with a null view, as it does not need one here.
		voucher.onClick_UseVoucher(null);
		handBack(a, voucher);
		// 854 less the 60 coupon and the 50 voucher gives 744.
		assertEquals("744.0元", text(a, R.id.tv_fee_total));

		ChangeTakeCarMemberActivity person = pick(a, R.id.btn_change_takecar, ChangeTakeCarMemberActivity.class);
		assertEquals("张三", text(person, R.id.tb_takecar_name));
		type(person, R.id.tb_takecar_name, "王五");
		type(person, R.id.tb_takecar_telnum, "13800000003");
		type(person, R.id.tb_takecar_idnum, "110100198512123456");
		person.onClickSubmit(null);
		handBack(a, person);
		assertEquals("王五", text(a, R.id.tv_takecar_name));

		JSONObject order = submit(a);
		// The stored order repeats the total, the new pick-up person, the coupon and the checked
		// service.
		assertEquals(744.0, order.getDouble("payFee"), 0.001);
		assertEquals("王五", order.getString("memberName"));
		assertEquals("YH0002", order.getString("couponsNo"));
		assertTrue(order.getString("addCarService").contains("\"addServiceCode\":\"BJMP\",\"hasChecked\":true"));
		// Submitting also posts the order-list refresh event.
		waitUntil(() -> refreshed != null);
	}

	@Test
	public void pullingDownTheCouponsOfAMemberWithoutAnyEndsThePull() {
		logInByCode(null, "13800000002");
		OrderUseCouponActivity coupons = open(OrderUseCouponActivity.class, null);
		PullToRefreshListView refresh = coupons.findViewById(R.id.mPullToRefreshListView);
		refresh.doPullRefreshing(true, 0);
		// Idling the main looper runs the refresh the pull posted.
		shadowOf(Looper.getMainLooper()).idle();
		waitUntil(() -> refresh.getChildAt(0).getVisibility() == View.GONE); // the "正在刷新..." header
		assertEquals(0, list(coupons).getCount());
	}

	@Test
	public void checksBeforeSubmitting() {
		logInMember();
		OrderSubmitActivity a = openSubmit(submitIntent(CAR.replace("琼A10001", "琼A40001"), DONGZHAN, 1, 1)); // 98 a day
		// Returning to the pick-up store adds no empty-drive fee.
		assertEquals("0.0元", text(a, R.id.tv_fee_empty_drive));
		OrderUseCouponActivity coupons = pick(a, R.id.btn_use_coupon, OrderUseCouponActivity.class);
		ListView list = list(coupons);
		waitUntil(() -> list.getAdapter().getCount() >= 2);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).toString().contains("YH0001")) list.performItemClick(null, i, i);
		// YH0001 needs a rent of at least 100, and one day at 98 falls short, so the picker stays
		// open.
		assertEquals("租车费须满100.0元起才可使用该优惠券", ShadowToast.getTextOfLatestToast());
		assertFalse(coupons.isFinishing());

		OrderUseVoucherActivity voucher = pick(a, R.id.btn_use_voucher, OrderUseVoucherActivity.class);
		double allowed = Double.parseDouble(text(voucher, R.id.tv_voucher_allowed));
		// One more than allowed is refused with a toast naming the limit; three decimals are
		// refused next.
		type(voucher, R.id.tb_use_voucher, String.valueOf(allowed + 1));
		voucher.onClick_UseVoucher(null);
		assertEquals("当前最多只能使用" + allowed + "元代金券", ShadowToast.getTextOfLatestToast());
		type(voucher, R.id.tb_use_voucher, "1.234");
		voucher.onClick_UseVoucher(null);
		assertEquals("当前最多只能输入小数点后两位", ShadowToast.getTextOfLatestToast());
		assertFalse(voucher.isFinishing());

		ChangeTakeCarMemberActivity person = pick(a, R.id.btn_change_takecar, ChangeTakeCarMemberActivity.class);
		// A 7-digit phone number and then a 17-character ID number are each refused, and the
		// picker stays open.
		type(person, R.id.tb_takecar_telnum, "1380000");
		person.onClickSubmit(null);
		assertEquals("请您输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		type(person, R.id.tb_takecar_telnum, "13800000003");
		type(person, R.id.tb_takecar_idnum, "11010019851212345");
		person.onClickSubmit(null);
		assertEquals("请输入合法的身份证号", ShadowToast.getTextOfLatestToast());
		assertFalse(person.isFinishing());

		// Unchecking the agreement disables the submit button; calling the handler directly still
		// only shows a toast and starts nothing.
		a.findViewById(R.id.cb_read_agreement).performClick(); // unchecked
		assertFalse(a.findViewById(R.id.btn_submit_order).isEnabled());
		a.onClick_SubmitOrder(null);
		assertEquals("请先确认勾选同意用户协议！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void tipsNotesCalendarAndHotline() {
		logInMember();
		OrderSubmitActivity a = openSubmit(submitIntent(CAR, AIRPORT, 1, 2));
		// The info tip dialog explains the empty-drive fee and closes when confirmed.
		click(a, R.id.ll_infotip);
		Dialog tip = dialog();
		assertEquals("若用户选择异地还车,租赁商派司机去异地把车开回来产生的费用", message(tip));
		press(tip, "确定");
		assertFalse(tip.isShowing());
		ListView services = (ListView) a.findViewById(R.id.add_car_service);
		// The note of service row 1 opens its own dialog.
		services.getAdapter().getView(1, null, services).findViewById(R.id.service_note).performClick();
		assertEquals("高速路段自动缴费，通行费还车时结算", message(dialog()));
		press(dialog(), "确定");
		// The fold icon hides the price calendar and a second tap shows it again.
		click(a, R.id.iv_icon_fold);
		assertEquals(View.GONE, a.findViewById(R.id.div_price_calendar).getVisibility());
		click(a, R.id.iv_icon_fold);
		assertEquals(View.VISIBLE, a.findViewById(R.id.div_price_calendar).getVisibility());
		// The hotline button asks first; confirming starts a call to the service number.
		click(a, R.id.navTopRight);
		press(dialog(), "确定");
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95000000", call.getDataString());
	}

	@Test
	public void loggedOutOpensLoginAndLoadsOnceLoggedIn() {
		// With nobody logged in the screen starts the code login and keeps the form hidden.
		OrderSubmitActivity a = open(OrderSubmitActivity.class, submitIntent(CAR, DONGZHAN, 1, 1));
		assertEquals(NoPasswordLoginActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
		assertEquals(View.GONE, a.findViewById(R.id.layout_submit).getVisibility());
		logInMember();
		// Posting a logged-in LoginStateEvent makes the waiting screen load; one day at 158 is the
		// rent then.
		EventBus.getDefault().post(new LoginStateEvent(true));
		waitUntil(() -> a.findViewById(R.id.layout_submit).getVisibility() == View.VISIBLE);
		assertEquals("158.0元", text(a, R.id.tv_fee_rent));
	}
}
