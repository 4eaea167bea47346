/*
 * Drives the member's orders tab and order detail screens against the running service. Each test
 * logs in, creates orders through the submit helpers of OrderSubmitTest, and moves some of them
 * into other states with direct service calls such as paying, counter handover or offline apply.
 * It then opens the screens and checks their texts and the screens their buttons start. The tab's
 * controller and pull-to-refresh view are kept in fields so a test can force a reload and the
 * After method can tear the tab down, while onEvent keeps the latest LoginStateEvent for the
 * cancel test.
 */
package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.event.LoginStateEvent;
import com.order.OrderDetailActivity;
import com.order.OrderRenewStep1Activity;
import com.order.OrderSubmitActivity;
import com.order.OrderUseVoucherActivity;
import com.order.PayStyleSelectActivity;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.unionpay.UPPayAssistEx;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import static com.drabera.urent.OrderSubmitTest.AIRPORT;
import static com.drabera.urent.OrderSubmitTest.CAR;
import static com.drabera.urent.OrderSubmitTest.dialog;
import static com.drabera.urent.OrderSubmitTest.handBack;
import static com.drabera.urent.OrderSubmitTest.logInMember;
import static com.drabera.urent.OrderSubmitTest.message;
import static com.drabera.urent.OrderSubmitTest.openSubmit;
import static com.drabera.urent.OrderSubmitTest.orders;
import static com.drabera.urent.OrderSubmitTest.pick;
import static com.drabera.urent.OrderSubmitTest.press;
import static com.drabera.urent.OrderSubmitTest.submit;
import static com.drabera.urent.OrderSubmitTest.submitIntent;
import static com.drabera.urent.OrderSubmitTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab, an order's detail and its actions, renewal, and the list following the changes. */
public class OrdersTest extends AccountTest {
	/**
	 * Latest LoginStateEvent delivered to onEvent; null until one arrives, and read only by the
	 * cancel test.
	 */
	LoginStateEvent loginState;
	/**
	 * Set only by openOrdersTab, so it stays null in tests that never open the tab, which is why
	 * close checks it.
	 */
	ActivityController<MainFragmentTabActivity> main;
	/**
	 * The orders fragment's pull-to-refresh view, kept so a test can call doPullRefreshing and
	 * reload the list after changing an order on the service.
	 */
	PullToRefreshListView pull;

	public void onEvent(LoginStateEvent e) {
		loginState = e;
	}

	/**
	 * Runs after every test and walks the tab activity through pause, stop and destroy in that
	 * order so it does not outlive the test.
	 */
	@After
	public void close() {
		if (main != null) main.pause().stop().destroy();
	}

	/** A new order of the member: car 琼A10001 from 东站 to the airport, from days from today for days. */
	static JSONObject newOrder(int fromToday, int days) throws Exception {
		// The returned JSON is the created order; tests read its orderNo, payFee and returnTime.
		return submit(openSubmit(submitIntent(CAR, AIRPORT, fromToday, days)));
	}

	/**
	 * Sends orderNo to a service path through the app's own AppUtils.postRequest and blocks until
	 * either callback runs; the error callback stores an empty string, so a failed call returns ""
	 * rather than null and the wait still ends.
	 */
	static String post(String path, String orderNo) {
		// One-element array so the lambdas can write the reply; null means nothing has come back
		// yet.
		String[] reply = new String[1];
		AppUtils.postRequest("test", "https://www.carhire.example" + path, Collections.singletonMap("orderNo", orderNo),
				e -> reply[0] = "", r -> reply[0] = r);
		waitUntil(() -> reply[0] != null);
		return reply[0];
	}

	/** Pays the order (the pay provider's notice) and hands its car over at the counter: in use. */
	static void inUse(String orderNo) throws Exception {
		// orderPay replies with the trade number in datas; it is marked paid on UPPayAssistEx
		// before the notify call, since PayTest shows the notice of an unpaid trade leaves the
		// order unpaid.
		String tn = new JSONObject(post("/pay/payweb/orderPay.ihtml", orderNo)).getString("datas");
		UPPayAssistEx.setPaid(tn);
		// Paying comes first and the counter handover second; each response body is read to the
		// end so the request completes, and its content is ignored.
		for (String call : new String[] {"/pay/payweb/notify.ihtml?tn=" + tn, "/web/counter/handover.ihtml?orderNo=" + orderNo})
			try (InputStream in = new URL(service.baseUrl() + call).openStream()) {
				in.readAllBytes();
			}
	}

	/**
	 * After clicking tab_rb_d the main looper is idled so the tab switch has run before the orders
	 * fragment's view is looked up.
	 */
	ListView openOrdersTab() {
		main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		main.get().findViewById(R.id.tab_rb_d).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The cast assumes totalOrderFragment's orderFragment is an OrderFragment; the returned
		// list is the refreshable view inside its PullToRefreshListView.
		OrderFragment orders = (OrderFragment) main.get().totalOrderFragment.orderFragment;
		pull = (PullToRefreshListView) orders.getView().findViewById(R.id.mPullToRefreshListView);
		return pull.getRefreshableView();
	}

	/**
	 * Finds the first adapter item whose toString contains the order number and builds a fresh row
	 * view for it with no recycled view, so the texts reflect the adapter's data at the moment of
	 * the call; an order missing from the list fails with an AssertionError.
	 */
	static View row(ListView list, String orderNo) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).toString().contains(orderNo)) return list.getAdapter().getView(i, null, list);
		throw new AssertionError("no row " + orderNo);
	}

	static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The order number travels inside a Bundle under the extra data; visibility of layout_detail
	 * is the sign that the detail reply has been shown.
	 */
	static OrderDetailActivity openDetail(String orderNo) {
		Bundle data = new Bundle();
		data.putString("orderNo", orderNo);
		OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("data", data));
		waitUntil(() -> d.findViewById(R.id.layout_detail).getVisibility() == View.VISIBLE);
		return d;
	}

	@Test
	public void ordersTabListsTheMembersOrdersAndOperatesByState() throws Exception {
		// Three orders in three states: toPay awaits payment with a voucher fee, overdue started
		// three days ago for one day and was handed over, so it is in use past its return, and
		// offline uses a second car and has an offline payment applied through
		// applyLinePayBySecKill.
		logInMember();
		OrderSubmitActivity form = openSubmit(submitIntent(CAR, AIRPORT, 1, 2));
		OrderUseVoucherActivity voucher = pick(form, R.id.btn_use_voucher, OrderUseVoucherActivity.class);
		type(voucher, R.id.tb_use_voucher, "0.25"); // a fee with two decimals
		voucher.onClick_UseVoucher(null);
		handBack(form, voucher);
		JSONObject toPay = submit(form);
		JSONObject overdue = newOrder(-3, 1);
		inUse(overdue.getString("orderNo"));
		String offline = submit(openSubmit(submitIntent(CAR.replace("琼A10001", "琼A10002"), AIRPORT, 1, 1))).getString("orderNo");
		post("/web/seckillActivity/applyLinePayBySecKill.ihtml", offline);
		ListView list = openOrdersTab();
		// The wait uses >= so other orders of the member in the list do not keep it from ending.
		waitUntil(() -> list.getAdapter().getCount() >= 3);
		View pay = row(list, toPay.getString("orderNo"));
		assertEquals("大众朗逸", rowText(pay, R.id.title));
		// The row formats payFee with two decimals, so a fee of 218.5 must read 218.50 here.
		assertEquals("共支付: ￥" + String.format("%.2f", toPay.getDouble("payFee")), rowText(pay, R.id.money_and_gearname));
		assertEquals("商家已接单，请30分钟内支付", rowText(pay, R.id.txt_state));
		assertEquals("支付订单", rowText(pay, R.id.btn_operate));
		pay.findViewById(R.id.btn_operate).performClick();
		// The pay button starts PayStyleSelectActivity from the main activity, so the intent is
		// read from main's shadow, and it must carry the order's payFee.
		Intent payScreen = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(PayStyleSelectActivity.class.getName(), payScreen.getComponent().getClassName());
		assertEquals(toPay.getDouble("payFee"), payScreen.getDoubleExtra("payFee", 0), 0);

		View confirm = row(list, offline);
		assertEquals("确认订单", rowText(confirm, R.id.btn_operate)); // offline payment applied
		confirm.findViewById(R.id.btn_operate).performClick();
		// Confirming reaches the service asynchronously; the detail is polled until baseState is
		// 10 before pulling to refresh, otherwise the reload could still show the old state.
		waitUntil(() -> post("/web/memberOrder/orderDetail.ihtml", offline).contains("\"baseState\":10"));
		pull.doPullRefreshing(true, 0);
		waitUntil(() -> rowText(row(list, offline), R.id.txt_state).equals("线下支付，待取车"));

		View inUse = row(list, overdue.getString("orderNo"));
		assertEquals("已取车(车辆使用中)", rowText(inUse, R.id.txt_state));
		inUse.findViewById(R.id.btn_operate).performClick(); // 续租车辆
		Intent renew = waitForStarted(main.get());
		assertEquals(OrderRenewStep1Activity.class.getName(), renew.getComponent().getClassName());
		// The started intent is replayed into a real OrderRenewStep1Activity so its own checks
		// run.
		OrderRenewStep1Activity step = open(OrderRenewStep1Activity.class, renew);
		step.onClick_ok(null); // a day after a return two days ago
		// Trace: pickup three days ago plus one day puts the old return two days back, and one
		// more day still lands in the past, so the toast fires and no next screen is started.
		assertEquals("还车时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step).getNextStartedActivity());

		// The count is taken before the new order; it must appear in the already open list without
		// a pull, because the submit itself triggers the reload.
		int before = list.getAdapter().getCount();
		newOrder(2, 1); // the submit tells the list to reload
		waitUntil(() -> list.getAdapter().getCount() == before + 1);
	}

	@Test
	public void loggedOutOrdersTabOpensTheLogin() {
		// There is no logInMember here, so opening the tab must start the password-less login
		// screen instead of listing orders.
		openOrdersTab();
		assertEquals(NoPasswordLoginActivity.class.getName(), waitForStarted(main.get()).getComponent().getClassName());
	}

	@Test
	public void detailShowsFeesAndPickUpPersonThenCancelAndDelete() throws Exception {
		// A three-day order starting tomorrow, still waiting for payment.
		logInMember();
		JSONObject order = newOrder(1, 3);
		String no = order.getString("orderNo");
		OrderDetailActivity d = openDetail(no);
		assertEquals("订单状态：商家已接单，待支付", text(d, R.id.tv_order_state));
		assertEquals(String.format("%.2f元", order.getDouble("payFee")), text(d, R.id.tv_fee_total));
		// The rent part is shown with one decimal while the total above is formatted with two.
		assertEquals("474.0元", text(d, R.id.tv_fee_rent));
		assertEquals("姓　　名：张三", text(d, R.id.tv_takecar_name));
		assertEquals(2, ((ListView) d.findViewById(R.id.add_car_service)).getAdapter().getCount());

		click(d, R.id.btn_change_takecar);
		Intent edit = waitForStarted(d);
		assertEquals("张三", edit.getStringExtra("takecar_name"));
		Bundle person = new Bundle();
		person.putString("takecar_name", "王五");
		person.putString("takecar_telnum", "13800000003");
		person.putString("takecar_idnum", "110100198512123456");
		// The edit screen's reply is fed back as RESULT_OK with the new person in a data Bundle,
		// and the labels are checked at once with no wait.
		shadowOf(d).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data", person));
		assertEquals("姓　　名：王五", text(d, R.id.tv_takecar_name));
		assertEquals("手机号码：13800000003", text(d, R.id.tv_takecar_telnum));
		d.showAgreement(null);
		shadowOf(d).receiveResult(waitForStarted(d), Activity.RESULT_CANCELED, null); // back from the agreement closes it too
		assertTrue(d.isFinishing());
		// The detail finished with the agreement, so it is reopened for the cancel steps.
		d = openDetail(no);

		// The first press only asks; the dialog's cancel button must keep the order, so the button
		// is clicked a second time to confirm.
		click(d, R.id.btn_submit_cancel_order);
		assertEquals("您确定要取消该订单吗？", message(dialog()));
		press(dialog(), "取消"); // only closes the question
		click(d, R.id.btn_submit_cancel_order);
		press(dialog(), "确定");
		waitUntil(d::isFinishing);
		assertEquals("取消订单成功，请留意短信通知", ShadowToast.getTextOfLatestToast());
		assertTrue(loginState.isLoggedIn()); // the lists reload
		d = openDetail(no);
		// A cancelled order comes back in the expired state, and the same bottom button then
		// offers deletion.
		assertEquals("订单状态：订单已过期", text(d, R.id.tv_order_state));
		assertEquals("删除订单", ((Button) d.findViewById(R.id.btn_submit_order)).getText().toString());
		click(d, R.id.btn_submit_order);
		press(dialog(), "确定");
		OrderDetailActivity deleted = d;
		waitUntil(deleted::isFinishing);
		assertEquals("删除订单成功！", ShadowToast.getTextOfLatestToast());
		// After deletion the order must be gone from the service's list, checked entry by entry.
		JSONArray left = orders();
		for (int i = 0; i < left.length(); i++) assertFalse(no.equals(left.getJSONObject(i).getString("orderNo")));
	}

	@Test
	public void renewalTakesANewReturnTimeAndKeepsPersonAndDiscounts() throws Exception {
		logInMember();
		// Starts today for two days and is handed over at once, so the detail offers renewal
		// instead of payment.
		JSONObject order = newOrder(0, 2);
		String no = order.getString("orderNo");
		inUse(no);
		OrderDetailActivity d = openDetail(no);
		assertEquals("续租订单", ((Button) d.findViewById(R.id.btn_submit_order)).getText().toString());
		click(d, R.id.btn_submit_order);
		OrderRenewStep1Activity step = open(OrderRenewStep1Activity.class, waitForStarted(d));
		assertFalse(step.isFinishing());
		assertEquals("取车地址：海口东站店", text(step, R.id.tv_addr_take));
		((View) step.findViewById(R.id.txtTimeReturn).getParent()).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // keeps the day after
		step.onClick_ok(null);
		OrderSubmitActivity renewal = openSubmit(waitForStarted(step));
		// One day: the new return is a day after the old one.
		assertEquals("1天", text(renewal, R.id.tv_rent_days));
		assertEquals("50.0元", text(renewal, R.id.tv_fee_counter)); // still returned at the airport
		click(renewal, R.id.btn_change_takecar);
		assertEquals("续租不能修改取车人！", ShadowToast.getTextOfLatestToast());
		click(renewal, R.id.btn_use_coupon);
		assertEquals("续租不能使用优惠券！", ShadowToast.getTextOfLatestToast());
		JSONObject renewed = submit(renewal);
		// The renewal points back to the original through sourcOrder and starts at the original's
		// return time.
		assertEquals(no, renewed.getString("sourcOrder"));
		assertEquals(order.getString("returnTime"), renewed.getString("borrowTime"));
	}
}
