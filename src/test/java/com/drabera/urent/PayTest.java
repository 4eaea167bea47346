/*
 * Exercises the pay screen against the running service for each way of paying. Orders are created
 * by logging in and submitting the shared form of OrderSubmitTest, and payScreen opens
 * PayStyleSelectActivity with the extras the orders list passes. For UnionPay, the started
 * PayActivity is built from the captured intent and its result is fed back; marking the trade paid
 * on UPPayAssistEx beforehand decides between success and cancel, while the service records
 * payment only when its notify URL is fetched. The Alipay page is driven by calling its
 * WebViewClient directly, and the seckill countdown by advancing the main looper.
 */
package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.event.OrderListRefreshEvent;
import com.order.AlipayWebAcitivity;
import com.order.OfflinePayApplyActivity;
import com.order.OrderDetailActivity;
import com.order.PayFailActivity;
import com.order.PayStyleSelectActivity;
import com.order.PaySuccessActivity;
import com.taltatro.ui.CarSeckillPayResultActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static com.drabera.urent.OrderSubmitTest.CAR;
import static com.drabera.urent.OrderSubmitTest.DONGZHAN;
import static com.drabera.urent.OrderSubmitTest.dialog;
import static com.drabera.urent.OrderSubmitTest.message;
import static com.drabera.urent.OrderSubmitTest.orders;
import static com.drabera.urent.OrderSubmitTest.press;
import static com.drabera.urent.OrderSubmitTest.submit;
import static com.drabera.urent.OrderSubmitTest.submitIntent;
import static com.drabera.urent.OrderSubmitTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order: UnionPay through its stand-in, the Alipay page, offline payment, the seckill countdown, the results. */
public class PayTest extends AccountTest {
	/**
	 * Set by onEvent when an OrderListRefreshEvent arrives; the offline test waits for it after
	 * the apply screen closes.
	 */
	Object refreshed;
	/**
	 * Static because unionPay is static; holds the tn extra of the latest UnionPay start and is
	 * overwritten on every call.
	 */
	static String tradeNo;

	public void onEvent(OrderListRefreshEvent e) {
		refreshed = e;
	}

	/** A new order of the seeded member for this car (the company of 琼A10002 allows offline payment). */
	static JSONObject newOrder(String carNo) throws Exception {
		// Logs in first, so tests calling newOrder need no separate login.
		logInMember();
		return submit(OrderSubmitTest.openSubmit(submitIntent(CAR.replace("琼A10001", carNo), DONGZHAN, 1, 1)));
	}

	/** The pay screen as the orders list opens it for an order. */
	static PayStyleSelectActivity payScreen(JSONObject order) throws Exception {
		// Built with the same extras as the orders list's pay button; payCompany comes from the
		// order, and orders of the two cars differ in whether offline_lay shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayStyleSelectActivity.class)
				.putExtra("orderNo", order.getString("orderNo")).putExtra("payFee", order.getDouble("payFee"))
				.putExtra("payCompany", order.getString("payCompany"));
		return open(PayStyleSelectActivity.class, intent);
	}

	/** Presses UnionPay and lets its stand-in answer; returns the pay screen's next screen, or null. */
	static Intent unionPay(PayStyleSelectActivity pay, boolean paid) throws Exception {
		// The click starts PayActivity with the trade number in tn while the pay screen stays
		// open; if paid is true the trade is marked paid before the plugin is set up, so the
		// result it sets reflects payment.
		click(pay, R.id.unionpay_lay);
		Intent sdk = waitForStarted(pay);
		assertEquals(PayActivity.class.getName(), sdk.getComponent().getClassName());
		assertFalse(pay.isFinishing()); // waits for the result
		tradeNo = sdk.getStringExtra("tn");
		if (paid) UPPayAssistEx.setPaid(tradeNo);
		Activity plugin = Robolectric.buildActivity(PayActivity.class, sdk).setup().get();
		// The plugin's result code and intent are delivered to the pay screen as if the plugin
		// returned; whatever the pay screen starts next is returned, null when it starts nothing.
		shadowOf(pay).receiveResult(sdk, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		return shadowOf(pay).getNextStartedActivity();
	}

	@Test
	public void unionPayUnpaidCancelsAndPaidShowsSuccess() throws Exception {
		JSONObject order = newOrder("琼A10001");
		assertEquals(218.0, order.getDouble("payFee"), 0.001); // 158 + insurance 40 + service 20
		PayStyleSelectActivity pay = payScreen(order);
		assertEquals(View.GONE, pay.findViewById(R.id.offline_lay).getVisibility());
		// Unpaid: the plugin reports a cancel, so the pay screen toasts, finishes and starts no
		// other screen.
		assertNull(unionPay(pay, false));
		assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		try (InputStream in = new URL(service.baseUrl() + "/pay/payweb/notify.ihtml?tn=" + tradeNo).openStream()) {
			in.readAllBytes(); // an unpaid trade's notice is refused
		}
		// Fetching notify for the unpaid trade must leave the newest order at baseState 1; the
		// list's first entry is taken to be this order.
		assertEquals(1, orders().getJSONObject(0).getInt("baseState"));

		// A second pay screen for the same order; tradeNo is replaced by this attempt's tn, which
		// is now marked paid.
		pay = payScreen(order);
		Intent next = unionPay(pay, true);
		assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
		PaySuccessActivity success = open(PaySuccessActivity.class, next);
		// The amount is the 218 payFee checked above, shown with one decimal.
		assertEquals("您的订单支付成功！支付金额：218.0元", text(success, R.id.prompt_txt));
		click(success, R.id.confirm_bt);
		assertTrue(success.isFinishing());
		// the pay provider's notice to the service marks the order paid
		UPPayAssistEx.setPaid(tradeNo);
		try (InputStream in = new URL(service.baseUrl() + "/pay/payweb/notify.ihtml?tn=" + tradeNo).openStream()) {
			in.readAllBytes();
		}
		// baseState moves from 1 to 2 only after the notice, not after the success screen.
		assertEquals(2, orders().getJSONObject(0).getInt("baseState"));
	}

	@Test
	public void payFailOpensTheOrdersTab() {
		// The main activity exists first so the intent the fail screen starts can be delivered to
		// it with newIntent.
		ActivityController<MainFragmentTabActivity> main = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		PayFailActivity fail = open(PayFailActivity.class, new Intent().putExtra("orderNo", "X1"));
		assertEquals("您的订单支付失败，可重新支付", text(fail, R.id.prompt_txt));
		click(fail, R.id.confirm_bt);
		assertTrue(fail.isFinishing());
		main.newIntent(shadowOf(fail).getNextStartedActivity());
		// Idling lets the tab switch run; the orders fragment must then be visible.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.get().totalOrderFragment.isVisible());
		// Torn down here because this class has no After method for it.
		main.pause().stop().destroy();
	}

	/** Opens the Alipay page and lets its client route a link. */
	static AlipayWebAcitivity follow(Intent page, String link) {
		// Opens a fresh Alipay page for the intent and calls its WebViewClient directly with link
		// appended to a fixed host, so only the path decides the route; the same page intent can
		// be reused for each link.
		AlipayWebAcitivity alipay = open(AlipayWebAcitivity.class, page);
		WebView web = (WebView) alipay.findViewById(R.id.alipay_webview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.shop.example/" + link);
		return alipay;
	}

	@Test
	public void alipayPageRoutesItsLinks() throws Exception {
		JSONObject order = newOrder("琼A10001");
		String no = order.getString("orderNo");
		PayStyleSelectActivity pay = payScreen(order);
		click(pay, R.id.alipay_lay);
		Intent page = waitForStarted(pay);
		AlipayWebAcitivity alipay = follow(page, "web/memberOrder/orderList.ihtml");
		// Opening the page loads submitPay built from the base URL, the order number and the
		// session's member id, and the address must match exactly, separators included.
		assertEquals(service.baseUrl() + "//pay/alipayweb/submitPay.ihtml?orderNo=" + no + "&memberId=" + com.drabera.urent.image.UserSession.getId(),
				shadowOf((WebView) alipay.findViewById(R.id.alipay_webview)).getLastLoadedUrl());
		// The orderList link opens the order's detail with orderNo inside the data Bundle.
		Intent detail = shadowOf(alipay).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(no, detail.getBundleExtra("data").getString("orderNo"));

		// paySeccuse shows the success dialog, and confirming it starts the main tab activity.
		alipay = follow(page, "pay/paySeccuse.ihtml");
		assertEquals("您的订单支付成功，祝您旅途愉快~", message(dialog()));
		press(dialog(), "确定");
		assertEquals(MainFragmentTabActivity.class.getName(), shadowOf(alipay).getNextStartedActivity().getComponent().getClassName());

		// With seckillOrder set to 1, payError goes to the seckill pay result with status code 6
		// and the order number.
		Intent result = shadowOf(follow(new Intent(page).putExtra("seckillOrder", 1), "pay/payError.ihtml")).getNextStartedActivity();
		assertEquals(CarSeckillPayResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(6, result.getIntExtra("seckillStatusCode", 0));
		assertEquals(no, result.getStringExtra("orderNo"));

		alipay = open(AlipayWebAcitivity.class, page);
		// Back on the page asks before leaving; confirming finishes the page.
		alipay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("交易尚未完成，您确定放弃吗？", message(dialog()));
		press(dialog(), "确定");
		assertTrue(alipay.isFinishing());
	}

	@Test
	public void offlinePaymentForItsCompanyOnly() throws Exception {
		JSONObject order = newOrder("琼A10002");
		PayStyleSelectActivity pay = payScreen(order);
		// This order's company allows offline payment; after the dialog, the apply outcome arrives
		// as isApplySuccess on the next screen.
		click(pay, R.id.offline_lay);
		press(dialog(), "");
		Intent next = waitForStarted(pay);
		assertTrue(next.getBooleanExtra("isApplySuccess", false));
		OfflinePayApplyActivity applied = open(OfflinePayApplyActivity.class, next);
		assertEquals("恭喜您，申请成功!", text(applied, R.id.prompt_txt));
		click(applied, R.id.confirm_bt);
		assertTrue(applied.isFinishing());
		// The refresh event must have arrived before payType is checked on the service.
		waitUntil(() -> refreshed != null);
		assertEquals(1, orders().getJSONObject(0).getInt("payType")); // to be confirmed at the counter

		// Cancelling the order on the service makes the same apply fail, which the apply screen
		// reports with its refusal prompt.
		OrdersTest.post("/web/memberOrder/cancelOrder.ihtml", order.getString("orderNo"));
		pay = payScreen(order);
		click(pay, R.id.offline_lay);
		press(dialog(), "");
		OfflinePayApplyActivity refused = open(OfflinePayApplyActivity.class, waitForStarted(pay));
		assertEquals("很抱歉，申请失败!", text(refused, R.id.prompt_txt));
	}

	@Test
	public void seckillPayTimeRunsOut() {
		// With seckillOrder 1 and payTimes of two seconds the countdown row shows; after one
		// second of looper time it is still counting, and after four seconds in all it reads
		// expired.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayStyleSelectActivity.class)
				.putExtra("orderNo", "S1").putExtra("seckillOrder", 1).putExtra("payTimes", 2);
		PayStyleSelectActivity pay = open(PayStyleSelectActivity.class, intent);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.lincandown).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(pay, R.id.cancelDown).startsWith("支付剩余时间还有:"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("订单可支付时间已过期", text(pay, R.id.cancelDown));
		// Once expired, choosing UnionPay only shows the expiry dialog; confirming finishes the
		// pay screen and nothing is started.
		click(pay, R.id.unionpay_lay);
		assertEquals("订单支付已过期,不可再支付", message(dialog()));
		press(dialog(), "确定");
		assertTrue(pay.isFinishing());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}
}
