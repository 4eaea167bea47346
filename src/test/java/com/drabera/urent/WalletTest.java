/*
 * Drives the app's wallet screens under Robolectric as one logged-in member. Each test opens an
 * activity and clicks its views, follows the activity it starts with next, and uses waitUntil to
 * wait until the data from service has arrived. Robolectric shadows report what the device would
 * show: ShadowDialog gives the last dialog, ShadowToast the last toast text, and shadowOf(web) a
 * WebView's last URL and clients. Figures carry across steps only through that member's data, e.g.
 * a balance of 88.50 that a 100 recharge turns into 188.50.
 */
package com.drabera.urent;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drabera.urent.image.UserSession;
import com.unionpay.UPPayAssistEx;
import com.wallet.IntegralMainActivity;
import com.wallet.WalletMainActivity;
import com.wallet.coupons.model.WalletCoupon;
import com.wallet.coupons.ui.MyCouponsActivity;
import com.wallet.integral.model.IntegralDetail;
import com.wallet.integral.model.IntegralRecord;
import com.wallet.integral.ui.ExchangeCoupnsActivity;
import com.wallet.integral.ui.ExchangeRecordActivity;
import com.wallet.integral.ui.IntegralDetailsAcitivity;
import com.wallet.money.model.PayRecord;
import com.wallet.money.model.RechargeRecord;
import com.wallet.money.ui.PayOptionsActivity;
import com.wallet.money.ui.PaySuccessActivity;
import com.wallet.money.ui.PayWebViewActivity;
import com.wallet.money.ui.RechargeActivity;
import com.wallet.money.ui.RecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, recharge and its records, credit points and coupons, as member 13800000001. */
public class WalletTest extends AccountTest {

	@Test
	public void offerRechargeIsPaidOnlyThroughBillingThenBalanceAndRecordShow() throws Exception {
		logInWithToken();
		WalletMainActivity wallet = MessagesTest.openFromMeTab(R.id.moneny_layout, WalletMainActivity.class);
		// The opening balance. The success page must later show 188.50, which is this plus the 100
		// bought at grid position 1.
		assertEquals("88.50", text(wallet, R.id.wallet_num));
		click(wallet, R.id.btn_recharge);
		RechargeActivity recharge = next(wallet, RechargeActivity.class);
		GridView grid = recharge.findViewById(R.id.gview);
		// Offers arrive after the page opens, so the grid is read only once it holds all five. The
		// last cell is the free-amount entry, which otherAmountIsCheckedThenOpensTheAlipayPage
		// follows to PayOptionsActivity.
		waitUntil(() -> grid.getCount() == 5);
		assertEquals("其他金额", ((RechargeRecord) grid.getItemAtPosition(4)).getRechargeAmount());
		grid.performItemClick(null, 1, 1); // 100元
		// A fixed offer opens a dialog of payment modes, not a new activity. UnionPay must be
		// picked before btn_pay so that the page gets the 银联支付 title and the unionPay.do URL
		// checked below.
		Dialog modes = ShadowDialog.getLatestDialog();
		modes.findViewById(R.id.yinlian_pay).performClick();
		modes.findViewById(R.id.btn_pay).performClick();
		PayWebViewActivity payPage = next(recharge, PayWebViewActivity.class);
		assertEquals("银联支付", text(payPage, R.id.navTitle));
		WebView web = payPage.findViewById(R.id.webView);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.startsWith(service.baseUrl() + "/newEnergy/front/wallet/unionPay.do?orderId="));
		assertNull(payForm(page)); // the billing stand-in answers unpaid
		// The regex keeps the text after orderId= up to the next & or the end, e.g.
		// ...unionPay.do?orderId=R77 gives R77. Once that order is marked paid, payForm returns a
		// URL; handed to the page's WebViewClient as a navigation, it must lead to
		// PaySuccessActivity.
		UPPayAssistEx.setPaid(page.replaceAll(".*orderId=([^&]*).*", "$1"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payForm(page));
		PaySuccessActivity success = next(payPage, PaySuccessActivity.class);
		// The new balance shows up only after the success page opens, hence the wait.
		waitUntil(() -> "188.50".equals(text(success, R.id.money_tv)));
		// The wallet activity is still alive under the pay pages, so its record entry can be
		// clicked directly.
		click(wallet, R.id.record_recharge_layout);
		RecordActivity records = next(wallet, RecordActivity.class);
		// Two earlier recharge records plus this one, with the 100.00 just paid at the top.
		waitUntil(() -> list(records).getCount() == 3);
		assertEquals("充值记录", text(records, R.id.navTitle));
		assertEquals("100.00", ((PayRecord) list(records).getItemAtPosition(0)).getRealPrice());
	}

	@Test
	public void otherAmountIsCheckedThenOpensTheAlipayPage() {
		logInWithToken();
		RechargeActivity recharge = open(RechargeActivity.class, null);
		GridView grid = recharge.findViewById(R.id.gview);
		waitUntil(() -> grid.getCount() == 5);
		grid.performItemClick(null, 4, 4);
		PayOptionsActivity options = next(recharge, PayOptionsActivity.class);
		// There are three refusals before a good amount. Empty text gives 请输入金额, while both "."
		// and "0" give 请输入正确的金额, so non-numbers and zero are refused alike.
		click(options, R.id.btn_pay);
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		type(options, R.id.pay_money_et, ".");
		click(options, R.id.btn_pay);
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		type(options, R.id.pay_money_et, "0");
		click(options, R.id.btn_pay);
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		type(options, R.id.pay_money_et, "30");
		click(options, R.id.btn_pay);
		// No payment mode was chosen on this path, yet the page started for 30 is the Alipay one;
		// it is read from the url and title extras of the started intent.
		Intent page = waitForStarted(options);
		assertEquals("支付宝支付", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").contains("/newEnergy/front/wallet/aliPay.do?orderId="));
	}

	@Test
	public void consumptionRecordsPageAndAnEmptyRefreshClearsThem() {
		logInWithToken();
		WalletMainActivity wallet = open(WalletMainActivity.class, null);
		click(wallet, R.id.record_consumption_layout);
		RecordActivity records = next(wallet, RecordActivity.class);
		ListView rows = list(records);
		waitUntil(() -> rows.getCount() == 3);
		assertEquals("60.00", ((PayRecord) rows.getItemAtPosition(0)).getRealPrice()); // newest first
		// A pull-up with no further page leaves the three rows as they are and only shows the
		// no_more_data toast; null is passed for the pull view.
		records.onPullUpToRefresh(null);
		waitUntil(() -> ShadowToast.showedToast(records.getString(R.string.no_more_data)));
		assertEquals(3, rows.getCount());
		// another member logs in by code on this phone: a pull-down shows their empty list
		NoPasswordLoginActivity login = open(NoPasswordLoginActivity.class, null);
		type(login, R.id.mobilePhone, "13912345678");
		click(login, R.id.getCheckCode);
		// The code sent to the phone is read back from service, so the login runs end to end.
		waitUntil(() -> service.lastCode("13912345678") != null);
		type(login, R.id.checkCode, service.lastCode("13912345678"));
		click(login, R.id.nextStep);
		waitUntil(() -> "13912345678".equals(UserSession.getTel()));
		// The same RecordActivity refreshes under the session now held by 13912345678. The list
		// follows the current session, not the member who opened the page, and this member has no
		// records, so it empties.
		records.onPullDownToRefresh(null);
		waitUntil(() -> rows.getCount() == 0);
	}

	@Test
	public void pointsBuyACouponThenShowInExchangeRecordsAndDetails() {
		logInWithToken();
		IntegralMainActivity main = MessagesTest.openFromMeTab(R.id.integral_layout, IntegralMainActivity.class);
		ListView goods = list(main);
		// Two goods and 120 points. The first good costs 100 points for a 10-yuan coupon, so 20
		// must remain.
		waitUntil(() -> goods.getCount() == 2 && "120".equals(text(main, R.id.credit_num)));
		// getView builds a fresh row for position 0, and the click on its exhange_tv opens the
		// exchange page for that good.
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.exhange_tv).performClick();
		ExchangeCoupnsActivity exchange = next(main, ExchangeCoupnsActivity.class);
		assertEquals("10", text(exchange, R.id.num_tv));
		assertEquals("100积分兑换", text(exchange, R.id.btn_recharge));
		click(exchange, R.id.btn_recharge);
		// A successful exchange closes the page by itself and shows the 兑换成功 toast.
		waitUntil(exchange::isFinishing);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// A fresh main page is opened so that the balance reloads: 120 - 100 = 20.
		IntegralMainActivity again = open(IntegralMainActivity.class, null);
		waitUntil(() -> "20".equals(text(again, R.id.credit_num)));
		// On this page btn_recharge leads to the exchange records, not to a recharge.
		click(again, R.id.btn_recharge);
		ExchangeRecordActivity exchanges = next(again, ExchangeRecordActivity.class);
		waitUntil(() -> list(exchanges).getCount() == 1);
		assertEquals("10元租车优惠券", ((IntegralRecord) list(exchanges).getItemAtPosition(0)).getName());
		click(again, R.id.layout_integral_details);
		IntegralDetailsAcitivity details = next(again, IntegralDetailsAcitivity.class);
		// Three point entries, with the charging order first.
		waitUntil(() -> list(details).getCount() == 3);
		assertEquals("充电订单完成", ((IntegralDetail) list(details).getItemAtPosition(0)).getOrderDetail());
	}

	@Test
	public void tooFewPointsDisableTheExchange() {
		logInWithToken();
		IntegralMainActivity main = open(IntegralMainActivity.class, null);
		ListView goods = list(main);
		waitUntil(() -> goods.getCount() == 2);
		goods.getAdapter().getView(1, null, goods).findViewById(R.id.exhange_tv).performClick(); // 200 points
		ExchangeCoupnsActivity exchange = next(main, ExchangeCoupnsActivity.class);
		Button button = exchange.findViewById(R.id.btn_recharge);
		// The second good's 200 points exceed the 120 held, so the button reads 积分不足 and takes no
		// clicks.
		assertEquals("积分不足", button.getText().toString());
		assertFalse(button.isClickable());
	}

	@Test
	public void couponCodeAddsACouponAndUnknownOrEmptyCodesAreRefused() {
		logInWithToken();
		MyCouponsActivity coupons = MessagesTest.openFromMeTab(R.id.coupons_layout, MyCouponsActivity.class);
		ListView rows = list(coupons);
		// At least three coupons are needed. The exact count is kept in before so that the added
		// code can be counted against it.
		waitUntil(() -> rows.getCount() >= 3);
		int before = rows.getCount();
		for (int i = 0; i < before; i++) {
			// The over_time_toast stamp shows only on the coupon named 过期券 and stays gone on every
			// other row.
			int stamp = "过期券".equals(((WalletCoupon) rows.getItemAtPosition(i)).getName()) ? View.VISIBLE : View.GONE;
			assertEquals(stamp, rows.getAdapter().getView(i, null, rows).findViewById(R.id.over_time_toast).getVisibility());
		}
		// navTopRight opens the add-code dialog.
		click(coupons, R.id.navTopRight);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_coupons).performClick();
		// An empty code is refused at once with a toast, with no wait needed.
		assertEquals("请输入优惠券号码", ShadowToast.getTextOfLatestToast());
		EditText code = dialog.findViewById(R.id.coupons_et);
		code.setText("NOSUCH1");
		dialog.findViewById(R.id.btn_coupons).performClick();
		waitUntil(() -> "优惠券号码不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code keeps the dialog open for another try.
		assertTrue(dialog.isShowing());
		code.setText("DH2026A");
		dialog.findViewById(R.id.btn_coupons).performClick();
		// A known code adds one row, and UserSession's coupon count, held as a string, follows the
		// new total. After that the dialog closes.
		waitUntil(() -> rows.getCount() == before + 1 && String.valueOf(before + 1).equals(UserSession.getCoupons()));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutSessionRecordsAndPointDetailsOpenTheLogin() {
		RecordActivity records = open(RecordActivity.class, null);
		// With no login, both pages start NoPasswordLoginActivity in place of their lists.
		assertEquals(NoPasswordLoginActivity.class.getName(), waitForStarted(records).getComponent().getClassName());
		IntegralDetailsAcitivity details = open(IntegralDetailsAcitivity.class, null);
		assertEquals(NoPasswordLoginActivity.class.getName(), waitForStarted(details).getComponent().getClassName());
	}
}
