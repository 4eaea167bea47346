/*
 * Walks the new-energy rental screens end to end against the service: the home tiles, the booking
 * screen with its site lists and time pickers, the quote, the submit, the no-free-car screen, the
 * pay pages, the orders tab and the renewal. The helpers chain into one another: booking follows
 * the home tile, quote picks two sites and waits for the quote layout, and book submits that quote
 * and returns its order number. ordersTab builds the main tab activity through a controller kept
 * in a field, so that closeMain can tear it down after each test. Orders in the list are told
 * apart by the status numbers the tests assert.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.CarAddressSearchActivity;
import com.drabera.urent.image.DateFormats;
import com.elvalia.EnergyOrderItem;
import com.elvalia.Site;
import com.order.DateTimeDialog;
import com.order.EnergyOrderDetail2Activity;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New-energy rental: home screens, booking with sites and times, quote, submit, no car free, pay, orders, detail, renewal. */
public class EnergyTest extends AccountTest {

	/**
	 * Waits instead of asserting at once, because the toast is shown only when an answer arrives.
	 */
	private static void toast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The booking screen, opened from the new-energy home screen as the home tile starts it. */
	private NewEnegyCarAddressSearchActivity booking() {
		EnergyHomePageActivity home = open(EnergyHomePageActivity.class, new Intent(RuntimeEnvironment.getApplication(), EnergyHomePageActivity.class));
		click(home, R.id.btn_home);
		return next(home, NewEnegyCarAddressSearchActivity.class);
	}

	/** Chooses a site on the site list that the booking screen opens with this button. */
	private static void pickSite(NewEnegyCarAddressSearchActivity booking, int button, String name) {
		click(booking, button);
		CarAddrSelectActivity select = next(booking, CarAddrSelectActivity.class);
		// The site list fills from the service, and three sites must be there before any row is
		// clicked.
		waitUntil(() -> select.addressList.size() == 3);
		ListView list = (ListView) select.findViewById(R.id.lv_car_addr);
		// Clicks every row whose site name matches. With unique names that is one click, after
		// which the list screen must be finishing.
		for (int i = 0; i < list.getCount(); i++)
			if (name.equals(((Site) list.getItemAtPosition(i)).getSiteName()))
				list.performItemClick(null, i, i);
		assertTrue(select.isFinishing());
	}

	/** The quote of a new order at these sites, as the booking screen opens it. */
	private EnergyOrderDetailActivity quote(String take, String back) {
		NewEnegyCarAddressSearchActivity b = booking();
		pickSite(b, R.id.btnQuChe, take);
		pickSite(b, R.id.btnHuanChe, back);
		click(b, R.id.btnSubmit);
		EnergyOrderDetailActivity d = next(b, EnergyOrderDetailActivity.class);
		// The quote layout stays hidden until the price answer has come, so its turning VISIBLE
		// marks the quote as ready to read.
		waitUntil(() -> d.findViewById(R.id.layout_ui).getVisibility() == View.VISIBLE);
		return d;
	}

	/** Books a new order at this site and returns its number. */
	private String book(String site) {
		EnergyOrderDetailActivity d = quote(site, site);
		click(d, R.id.btn_submit_order);
		return next(d, OrderSuccessActivity.class).orderNo;
	}

	private static DateTimeDialog.OnDateTimeSetListener picker() throws Exception {
		// The dialog keeps its callback in a private field named listener. Reading that field lets
		// a test hand a chosen time straight to the screen instead of turning the pickers.
		Field f = DateTimeDialog.class.getDeclaredField("listener");
		f.setAccessible(true);
		// Reads the most recent dialog, so the time dialog must have been opened just before this
		// call.
		return (DateTimeDialog.OnDateTimeSetListener) f.get(ShadowDialog.getLatestDialog());
	}

	/**
	 * Set only by ordersTab and left null in tests that never open the main screen.
	 */
	private ActivityController<MainFragmentTabActivity> controller;

	@After
	public void closeMain() {
		// Skipped when this test never opened the orders tab.
		if (controller != null)
			controller.pause().stop().destroy(); // its requests end with it
	}

	/** The new-energy orders tab of the orders screen, loaded. */
	private NewEnergyOrderFragment ordersTab() {
		controller = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		MainFragmentTabActivity main = controller.get();
		// tab_rb_d opens the orders tab. Idling the main looper lets its fragment transaction run,
		// so totalOrderFragment has a view by the next line.
		click(main, R.id.tab_rb_d);
		shadowOf(Looper.getMainLooper()).idle();
		// tv_tab_2 switches the orders screen to its new-energy list.
		main.totalOrderFragment.getView().findViewById(R.id.tv_tab_2).performClick();
		NewEnergyOrderFragment f = (NewEnergyOrderFragment) main.totalOrderFragment.newEnergyFragment;
		// Waits for the first page to load, because the helpers below read f.orders directly.
		waitUntil(() -> f.orders.size() > 0);
		return f;
	}

	/**
	 * Gives the first order with this status, or null when none has it.
	 */
	private static EnergyOrderItem order(NewEnergyOrderFragment f, int status) {
		for (EnergyOrderItem o : f.orders)
			if (o.getStatus() == status)
				return o;
		return null;
	}

	/** Clicks a button of this order's row. */
	private static void clickRow(NewEnergyOrderFragment f, String orderId, int button) {
		ListView list = list(f.getView());
		for (int i = 0; i < f.orders.size(); i++)
			if (f.orders.get(i).getOrderId().equals(orderId))
				f.adapter.getView(i, null, list).findViewById(button).performClick();
		// Runs whatever the click queued on the main looper, so the caller finds its dialog or
		// started screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeScreensOpenBookingChargingAndGuide() {
		EnergyHomePageActivity home = open(EnergyHomePageActivity.class, new Intent(RuntimeEnvironment.getApplication(), EnergyHomePageActivity.class));
		ShadowActivity shadow = shadowOf(home);
		click(home, R.id.charging_station);
		// getNextStartedActivity takes the intents in order, so each click is checked against its
		// own start.
		assertEquals(OverlayActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.open_scanner);
		assertEquals(EnergyGuiActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.btn_home);
		Intent booking = shadow.getNextStartedActivity();
		assertEquals(NewEnegyCarAddressSearchActivity.class.getName(), booking.getComponent().getClassName());
		// The data bundle's from value marks the booking as coming from the one-key rental tile.
		assertEquals("onekeyrent", booking.getBundleExtra("data").getString("from"));
		// the other home page: its picture books; a scan result is shown
		NewEnergyAcivity other = open(NewEnergyAcivity.class, null);
		click(other, R.id.image);
		assertEquals(NewEnegyCarAddressSearchActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		// The scan result is given with a trailing space, and the toast shows it trimmed.
		other.onActivityResult(1, 0, new Intent().putExtra("result", "S001 "));
		assertEquals("扫描结果为S001", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookingWithTwoSitesQuotesSubmitsAndOpensPayment() {
		NewEnegyCarAddressSearchActivity b = booking();
		// Nothing is picked yet, so submit is refused with the pick-up address toast.
		click(b, R.id.btnSubmit);
		assertEquals("请输入取车地址！", ShadowToast.getTextOfLatestToast());
		pickSite(b, R.id.btnQuChe, "海口国贸站");
		pickSite(b, R.id.btnHuanChe, "海口东站");
		assertEquals("海口国贸站", text(b, R.id.txtQuChe));
		assertEquals("海口东站", text(b, R.id.txtHuanChe));
		click(b, R.id.btnSubmit); // logged out: the login first
		assertEquals(NoPasswordLoginActivity.class.getName(), waitForStarted(b).getComponent().getClassName());
		// The booking screen keeps both sites through the login, so the second submit goes
		// straight to the quote.
		logInWithToken();
		click(b, R.id.btnSubmit);
		EnergyOrderDetailActivity d = next(b, EnergyOrderDetailActivity.class);
		waitUntil(() -> d.findViewById(R.id.layout_ui).getVisibility() == View.VISIBLE);
		assertEquals("北汽EV200", text(d, R.id.tv_car_name));
		assertEquals("海口国贸站", text(d, R.id.tv_addr_take));
		assertEquals("海口东站", text(d, R.id.tv_addr_return));
		assertEquals("张三", text(d, R.id.tv_takecar_name));
		assertEquals("立即租用", text(d, R.id.btn_submit_order));
		// the total is the daily prices plus the two charges (20 + 10)
		int rent = Integer.parseInt(text(d, R.id.tv_fee_rent).replace("元", ""));
		// For example, a rent shown as 200元 gives 200, and the total must then read 230.00.
		assertEquals((rent + 30) + ".00", text(d, R.id.tv_fee_total));
		click(d, R.id.btn_submit_order);
		OrderSuccessActivity ok = next(d, OrderSuccessActivity.class);
		assertNotNull(ok.orderNo);
		click(ok, R.id.bt_ok);
		Intent pay = waitForStarted(ok);
		assertEquals(EnergyPayStyleSelectActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(ok.orderNo, pay.getStringExtra("orderNo"));
	}

	@Test
	public void timePickersSetTheTimesAndARefusedOneLeavesTheScreenUsable() throws Exception {
		NewEnegyCarAddressSearchActivity b = booking();
		Calendar pick = Calendar.getInstance();
		// Three days ahead keeps the pick clear of the present. The loop then skips Fridays and
		// every day isWeekend accepts, so a Friday or a Saturday moves on, and the two lease days
		// after the pick stay on non-weekend days too.
		pick.add(Calendar.DAY_OF_MONTH, 3);
		while (DateFormats.isWeekend(pick) || pick.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) // two weekdays on
			pick.add(Calendar.DAY_OF_MONTH, 1);
		// A whole hour with zero seconds and milliseconds, so the stored calendar can be compared
		// with t exactly.
		pick.set(Calendar.HOUR_OF_DAY, 10);
		pick.set(Calendar.MINUTE, 0);
		pick.set(Calendar.SECOND, 0);
		pick.set(Calendar.MILLISECOND, 0);
		long t = pick.getTimeInMillis(), hour = 3600000L;
		click(b, R.id.btnTimeBorrow);
		DateTimeDialog.OnDateTimeSetListener start = picker();
		// An hour before now is refused with a toast.
		start.onDateTimeSet(System.currentTimeMillis() - hour);
		assertEquals("选取时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
		start.onDateTimeSet(t);
		assertEquals(t, b.pickupCalendar.getTimeInMillis());
		assertEquals(t + 48 * hour, b.returnCalendar.getTimeInMillis()); // a weekday pick-up keeps two days
		assertEquals(new java.text.SimpleDateFormat("MM月dd日").format(pick.getTime()), text(b, R.id.txtQuCheTime));
		// Exactly 48 hours is shown as whole days, with no hours part.
		assertEquals("2天", text(b, R.id.timesum));
		click(b, R.id.btnTimeReturn);
		DateTimeDialog.OnDateTimeSetListener end = picker();
		// Two hours before the pick-up is refused, because the return must come after it.
		end.onDateTimeSet(t - 2 * hour);
		assertEquals("抱歉,还车时间要大于取车时间", ShadowToast.getTextOfLatestToast());
		// 46 days passes the 45-day limit, and the next assertion checks that the return stays at
		// the default 48 hours.
		end.onDateTimeSet(t + 46 * 24 * hour);
		assertEquals("租期最长不能超过45天!", ShadowToast.getTextOfLatestToast());
		assertEquals(t + 48 * hour, b.returnCalendar.getTimeInMillis());
		click(b, R.id.btnTimeReturn); // still usable after the refusals
		picker().onDateTimeSet(t + 77 * hour);
		assertEquals(t + 77 * hour, b.returnCalendar.getTimeInMillis());
		// 77 hours is 3 × 24 + 5, shown as 3 days and 5 hours.
		assertEquals("3天5小时", text(b, R.id.timesum));
	}

	@Test
	public void submitChecksThePickUpPersonAndNoFreeCarShowsHotCars() {
		logInWithToken();
		EnergyOrderDetailActivity d = quote("美兰机场站", "美兰机场站");
		((TextView) d.findViewById(R.id.tv_takecar_name)).setText("");
		click(d, R.id.btn_submit_order);
		assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());
		// A refused submit starts no screen.
		assertNull(shadowOf(d).getNextStartedActivity());
		((TextView) d.findViewById(R.id.tv_takecar_name)).setText("张三");
		click(d, R.id.btn_submit_order); // the airport site has no car
		EnergyOver over = next(d, EnergyOver.class);
		// The quote screen closes as the no-car screen opens.
		assertTrue(d.isFinishing());
		// The no-car screen fills its list from the service, and two cars are expected.
		waitUntil(() -> over.carList.size() == 2);
		// A pull-up once both cars are listed answers with the no-more-data toast.
		new EnergyOverRefreshListener(over).onPullUpToRefresh(null);
		toast(over.getString(R.string.no_more_data));
		over.refreshListView.getRefreshableView().performItemClick(null, 1, 1); // row 0 is the header
		Intent car = waitForStarted(over);
		assertEquals(CarAddressSearchActivity.class.getName(), car.getComponent().getClassName());
		Bundle data = car.getBundleExtra("data");
		assertEquals("琼A10002", data.getString("carNo"));
		// from set to hotrent marks the booking as coming from the listed car.
		assertEquals("hotrent", data.getString("from"));
	}

	@Test
	public void payPagesPayTheOrderOnlyThroughBilling() throws Exception {
		logInWithToken();
		String no = book("海口东站");
		EnergyPayStyleSelectActivity pay = open(EnergyPayStyleSelectActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EnergyPayStyleSelectActivity.class).putExtra("orderNo", no));
		// The first pay option opens a web page for the order, and its URL carries the order id
		// and a channel id.
		click(pay, R.id.alipay_lay);
		NewsWebView1 online = next(pay, NewsWebView1.class);
		WebView web = (WebView) online.findViewById(R.id.webView);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.contains("/newEnergy/front/payment/aliPay.do?orderId=" + no + "&channelId="));
		assertNull(payForm(page)); // the billing stand-in answers unpaid
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay.example/changeUrl"); // the page's way back
		assertTrue(online.isFinishing());
		click(pay, R.id.unionpay_lay);
		NewsWebView1 union = next(pay, NewsWebView1.class);
		web = (WebView) union.findViewById(R.id.webView);
		page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.contains("/newEnergy/front/pay/unionPay.do?orderId=" + no + "&channelId="));
		// The order is marked paid on UPPayAssistEx before the form URL is loaded, so that load
		// ends in the success dialog.
		UPPayAssistEx.setPaid(no);
		// Hands the pay form URL to the web client, as the page would when it navigates to it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payForm(page));
		assertNotNull(HotFragmentTest.find(HotFragmentTest.latestDialog(), "您的订单支付成功，祝您旅途愉快~"));
		NewEnergyOrderFragment f = ordersTab();
		waitUntil(() -> f.orders.get(0).getOrderId().equals(no));
		// The paid order is listed first, with status 7.
		assertEquals(7, f.orders.get(0).getStatus());
		clickRow(f, no, R.id.cancel_order_btn); // a paid order may still be cancelled: it is refunded and its car is free again
		HotFragmentTest.click(HotFragmentTest.latestDialog(), "  确定    ");
		// After the refund the same row shows status 22.
		waitUntil(() -> f.orders.get(0).getStatus() == 22);
	}

	@Test
	public void ordersTabPaysCancelsAndDeletesWithItsDialogs() {
		logInWithToken();
		String no = book("海口东站");
		NewEnergyOrderFragment f = ordersTab();
		waitUntil(() -> f.orders.get(0).getOrderId().equals(no));
		// A fresh booking is listed first, with status 1.
		assertEquals(1, f.orders.get(0).getStatus());
		assertNotNull(order(f, 10)); // and the earlier orders
		clickRow(f, no, R.id.pay_tv);
		Intent pay = waitForStarted(f.getActivity());
		assertEquals(EnergyPayStyleSelectActivity.class.getName(), pay.getComponent().getClassName());
		// The row's pay button sends the price parsed as a double, so a price of "230.00" arrives
		// as 230.0.
		assertEquals(Double.parseDouble(f.orders.get(0).getPrice()), pay.getDoubleExtra("payFee", 0), 0);
		list(f.getView()).performItemClick(null, 0, 0); // the detail's pay button sends the fee as a number too
		EnergyOrderDetail2Activity d = next(f.getActivity(), EnergyOrderDetail2Activity.class);
		// Waits for the detail to load, at which point its state line reads as awaiting payment.
		waitUntil(() -> "订单状态 : 待付款".equals(text(d, R.id.tv_order_state)));
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn_submit_order).getVisibility());
		click(d, R.id.btn_submit_order);
		// The detail's pay intent carries the same fee as the row's pay intent.
		assertEquals(pay.getDoubleExtra("payFee", 0), waitForStarted(d).getDoubleExtra("payFee", 0), 0);
		clickRow(f, no, R.id.cancel_order_btn);
		assertNotNull(HotFragmentTest.find(HotFragmentTest.latestDialog(), "您确定要取消该订单吗?"));
		// The confirm label carries padding spaces and is matched as it stands.
		HotFragmentTest.click(HotFragmentTest.latestDialog(), "  确定    ");
		// A cancelled unpaid order shows status 19.
		waitUntil(() -> f.orders.get(0).getStatus() == 19);
		clickRow(f, no, R.id.del_order_btn);
		assertNotNull(HotFragmentTest.find(HotFragmentTest.latestDialog(), "您确定要删除该订单吗?"));
		// The delete dialog's confirm label has a space between its two characters, unlike the
		// cancel dialog's label.
		HotFragmentTest.click(HotFragmentTest.latestDialog(), "  确 定    ");
		// A deleted order leaves the list instead of changing its status.
		waitUntil(() -> f.orders.stream().noneMatch(o -> o.getOrderId().equals(no)));
		// The pull-up moves the page on first, and the pull-down after it must bring page back to
		// 1.
		f.onPullUpToRefresh(null);
		f.onPullDownToRefresh(null);
		assertEquals(1, f.page); // a pull-down starts the paging again
	}

	@Test
	public void orderDetailDeletesOnceAndTheListFollows() {
		logInWithToken();
		NewEnergyOrderFragment f = ordersTab();
		// The detail of an order with status 16 states that its deposit was returned.
		EnergyOrderItem returned = order(f, 16);
		int before = f.orders.size();
		list(f.getView()).performItemClick(null, f.orders.indexOf(returned), 0);
		EnergyOrderDetail2Activity d = next(f.getActivity(), EnergyOrderDetail2Activity.class);
		waitUntil(() -> "订单状态 : 押金已退还".equals(text(d, R.id.tv_order_state)));
		assertEquals("海口东站", text(d, R.id.tv_addr_take).replace("取车地址：", ""));
		// Called directly with a null view, and it opens the call dialog that the next line
		// confirms.
		d.telephoneCall(null);
		HotFragmentTest.click(HotFragmentTest.latestDialog(), "  确定    ");
		assertEquals("tel:55501234", shadowOf(d).getNextStartedActivity().getDataString()); // the number the dialog shows
		click(d, R.id.btn_submit_del_order);
		assertNotNull(HotFragmentTest.find(HotFragmentTest.latestDialog(), "是否删除订单？"));
		HotFragmentTest.click(HotFragmentTest.latestDialog(), "  确定    ");
		waitUntil(d::isFinishing);
		waitUntil(() -> f.orders.size() == before - 1); // the list reloads on the detail's refresh event
		assertEquals("订单已删除", ShadowToast.getTextOfLatestToast()); // and no second delete was refused
		// No order with status 16 is left in the list.
		assertNull(order(f, 16));
	}

	@Test
	public void renewalOfAPickedUpCarQuotesAndSubmits() throws Exception {
		logInWithToken();
		NewEnergyOrderFragment f = ordersTab();
		// An order with status 10, whose detail reads as picked up.
		EnergyOrderItem taken = order(f, 10);
		list(f.getView()).performItemClick(null, f.orders.indexOf(taken), 0); // its detail offers the renewal too
		EnergyOrderDetail2Activity shown = next(f.getActivity(), EnergyOrderDetail2Activity.class);
		waitUntil(() -> "订单状态 : 已取车".equals(text(shown, R.id.tv_order_state)));
		// The detail shows its own renew button, but the renewal itself is started from the list
		// row.
		assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_submit_renew_order_tv).getVisibility());
		clickRow(f, taken.getOrderId(), R.id.renew_order_tv);
		EnergyOrderRenewActivity renew = next(f.getActivity(), EnergyOrderRenewActivity.class);
		assertEquals("取车:海口国贸站", text(renew, R.id.tv_addr_take));
		// The renewal starts where the current lease ends, at the order's return date in
		// milliseconds.
		long start = DateFormats.parseDate(taken.getReturnDate()).getTime(), hour = 3600000L;
		renew.showDatePicker(null);
		picker().onDateTimeSet(start + hour);
		// A return one hour after the current end is refused with this toast.
		assertEquals("抱歉,只支持一小时起租", ShadowToast.getTextOfLatestToast());
		picker().onDateTimeSet(start + 72 * hour);
		// 72 hours after the end is accepted and becomes the renewal's return time.
		assertEquals(start + 72 * hour, renew.returnCalendar.getTimeInMillis());
		// Called with a null view, like telephoneCall.
		renew.onClick_ok(null);
		EnergyOrderDetailActivity d = next(renew, EnergyOrderDetailActivity.class);
		waitUntil(() -> d.findViewById(R.id.layout_ui).getVisibility() == View.VISIBLE);
		assertEquals("立即续租", text(d, R.id.btn_submit_order));
		// The renewal quote's pick-up time is the old return time, shown in the order time format.
		assertEquals(DateFormats.format(DateFormats.FORMAT_ORDER_TIME, new java.util.Date(start)), text(d, R.id.tv_time_take));
		// 72 hours shows as 3 days.
		assertEquals("3天", text(d, R.id.tv_rent_days));
		click(d, R.id.btn_submit_order);
		assertNotNull(next(d, OrderSuccessActivity.class).orderNo);
	}
}
