/*
 * Opens the app's web-page activities with a hand-built intent and checks the URL each one loads.
 * It also checks what the page's WebViewClient or WebChromeClient does with later URLs, titles and
 * location prompts, and what OnekeyShare.lastShown recorded. page builds the intent, web finds the
 * WebView, and shadowOf(web) reads the last loaded URL and the clients the activity set. Posted
 * OrderRefreshEvents are collected in refreshes through onEvent.
 */
package com.drabera.urent;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drabera.urent.image.UserSession;
import com.event.OrderRefreshEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages: news (with share), payment results, help. */
public class WebPagesTest extends AccountTest {
	/**
	 * Counts OrderRefreshEvent deliveries. paymentPageRoutesResultUrls expects exactly one after
	 * the changeUrl route.
	 */
	final List<OrderRefreshEvent> refreshes = new ArrayList<OrderRefreshEvent>();

	/**
	 * EventBus calls the public onEvent method of a registered subscriber that matches the posted
	 * event's type, so this receives each OrderRefreshEvent while the object is registered.
	 */
	public void onEvent(OrderRefreshEvent e) {
		refreshes.add(e);
	}

	/**
	 * url and title drive the page load and its heading. contentTitle and contentText become the
	 * share's title and text, as newsPageSharesOnlyForLoggedInMember checks.
	 */
	static Intent page(Class<?> cls, String url) {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url).putExtra("title", "页面")
				.putExtra("contentTitle", "活动惊喜").putExtra("contentText", "特惠");
	}

	static WebView web(android.app.Activity a) {
		return (WebView) a.findViewById(R.id.webView);
	}

	@Test
	public void newsPageSharesOnlyForLoggedInMember() {
		NewsWebView out = open(NewsWebView.class, page(NewsWebView.class, "http://m.rentapp.example/act/a01.html?from=app"));
		// Without a session, sharing starts the login page instead of a share.
		out.showShare(null);
		assertEquals(NoPasswordLoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
		// Cleared so that the later checks prove in.showShare set it.
		OnekeyShare.lastShown = null;
		logIn("13800000001", "abc123");
		waitUntil(UserSession::isLoggedIn);
		NewsWebView in = open(NewsWebView.class, page(NewsWebView.class, "http://m.rentapp.example/act/a01.html?from=app"));
		String url = shadowOf(web(in)).getLastLoadedUrl();
		// When logged in, the page appends channelId, memberId and citycode, joined with & because
		// the URL already has a query.
		assertEquals("http://m.rentapp.example/act/a01.html?from=app&channelId=" + AppConstants.channelId + "&memberId="
				+ UserSession.getId() + "&citycode=" + MyApplication.cityCode, url);
		// Makes sure an empty memberId cannot slip through the URL check.
		assertFalse(UserSession.getId().isEmpty());
		in.showShare(null);
		assertEquals(url, OnekeyShare.lastShown.get("url"));
		assertEquals("活动惊喜", OnekeyShare.lastShown.get("title"));
		assertEquals("特惠", OnekeyShare.lastShown.get("text"));
	}

	@Test
	public void paymentPageRoutesResultUrls() {
		NewsWebView1 pay = open(NewsWebView1.class, page(NewsWebView1.class, "http://pay.example/alipay?orderNo=9"));
		WebView web = web(pay);
		// The payment page appends only channelId, with no member data.
		assertEquals("http://pay.example/alipay?orderNo=9&channelId=" + AppConstants.channelId, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// An ordinary URL loads in the same WebView.
		client.shouldOverrideUrlLoading(web, "http://pay.example/confirm");
		assertEquals("http://pay.example/confirm", shadowOf(web).getLastLoadedUrl());
		// The callback.action URL shows the success dialog instead. Its first button goes home
		// with NEW_TASK | CLEAR_TOP and finishes the page.
		client.shouldOverrideUrlLoading(web, "http://pay.example/callback.action?ok=1");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您的订单支付成功，祝您旅途愉快~", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		((ViewGroup) dialog.findViewById(R.id.buttonLayout)).getChildAt(0).performClick();
		Intent home = shadowOf(pay).getNextStartedActivity();
		assertEquals(MainFragmentTabActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(pay.isFinishing());

		NewsWebView1 change = open(NewsWebView1.class, page(NewsWebView1.class, "http://pay.example/order"));
		// changeUrl posts one OrderRefreshEvent and closes the page.
		shadowOf(web(change)).getWebViewClient().shouldOverrideUrlLoading(web(change), "http://pay.example/changeUrl");
		assertEquals(1, refreshes.size());
		assertTrue(change.isFinishing());
	}

	@Test
	public void helpPageTakesTitleFromPageAndGrantsLocationToItsSiteOnly() {
		HelpWebView help = MessagesTest.openFromMeTab(R.id.help_tv, HelpWebView.class);
		WebView web = web(help);
		assertEquals("http://m.carrental.example/my-set/help.html", shadowOf(web).getLastLoadedUrl());
		// The heading follows the title the page reports, not the intent's.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "帮助中心");
		assertEquals("帮助中心", ((TextView) help.findViewById(R.id.navTitle)).getText().toString());
		List<String> granted = new ArrayList<String>();
		// Only the help site's own origin gets allow = true. The prompt for other.example is
		// refused or left unanswered, so granted holds one origin.
		for (String origin : new String[] {"http://m.carrental.example/", "http://other.example/"})
			shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> {
				if (allow) granted.add(o);
			});
		assertEquals(1, granted.size());
		assertEquals("http://m.carrental.example/", granted.get(0));
	}
}
