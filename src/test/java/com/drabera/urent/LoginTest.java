/*
 * Drives the password, verification code and web logins against the test service, using
 * AccountTest's helpers for opening, typing and clicking. Each test checks UserSession, and where
 * it applies the activity's result and the login event captured by the base class. The code login
 * reads the code the service sent through service.lastCode. The web login plays the browser's part
 * by hand and then hands the redirect URL to the WebView client.
 */
package com.drabera.urent;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.drabera.urent.image.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountTest {

	@Test
	public void passwordLoginStoresMemberAndSessionAndLogsInWithToken() {
		LoginActivity a = logIn("13800000001", "abc123");
		// Both conditions are awaited together, because the activity finishes and the login event
		// is posted separately.
		waitUntil(() -> a.isFinishing() && loginEvent != null);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(UserSession.isLoggedIn());
		assertEquals("张三", UserSession.getName());
		// The stored session id is expected to be 32 characters long.
		assertEquals(32, UserSession.getSessionId().length());
		assertTrue(loginEvent.isSuccess());
	}

	@Test
	public void swipingBackFromAnotherTabLogsInWithThePagesType() {
		LoginActivity a = open(LoginActivity.class, null);
		click(a, R.id.tab3); // a partner channel's page
		((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(1); // swiped back to the app's own page
		a.usernameInput.setText("13800000001");
		a.passwordInput.setText("abc123");
		((View) a.usernameInput.getParent()).findViewById(R.id.loginBtnSubmit).performClick();
		waitUntil(() -> a.isFinishing() && UserSession.isLoggedIn());
	}

	@Test
	public void wrongPasswordShowsServiceMessage() {
		LoginActivity a = logIn("13800000001", "wrong1");
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(UserSession.isLoggedIn());
	}

	@Test
	public void codeLoginOfNewPhoneAsksForNameAndIdCard() {
		NoPasswordLoginActivity a = open(NoPasswordLoginActivity.class, null);
		type(a, R.id.mobilePhone, "13912340000");
		click(a, R.id.getCheckCode);
		waitUntil(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		// The code button must stay disabled once a code has been sent.
		assertFalse(a.checkCodeButton.isClickable());
		type(a, R.id.checkCode, service.lastCode("13912340000"));
		click(a, R.id.nextStep);
		// An unknown phone is logged in at once and then sent to fill in its details. The name and
		// ID card are saved by the follow-up screen.
		LoginFillInfoActivity fill = next(a, LoginFillInfoActivity.class);
		assertTrue(UserSession.isLoggedIn());
		type(fill, R.id.name, "赵六");
		type(fill, R.id.carId, "460100199001011234");
		click(fill, R.id.ok);
		waitUntil(fill::isFinishing);
		assertEquals("赵六", UserSession.getName());
		assertEquals("460100199001011234", UserSession.getIdCard());
	}

	@Test
	public void wrongCodeShowsServiceMessage() {
		NoPasswordLoginActivity a = open(NoPasswordLoginActivity.class, null);
		type(a, R.id.mobilePhone, "13800000001");
		click(a, R.id.getCheckCode);
		waitUntil(() -> service.lastCode("13800000001") != null);
		// The single digit "1" cannot match the code the service sent.
		type(a, R.id.checkCode, "1");
		click(a, R.id.nextStep);
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserSession.isLoggedIn());
	}

	@Test
	public void webLoginTakesSessionFromGetJsessionIdStep() throws Exception {
		LoginWebView a = open(LoginWebView.class, null);
		WebView web = a.findViewById(R.id.webView);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.startsWith(service.baseUrl() + "/portal/sso-v1/login.do?mobile_type=android"));
		// another page (the form again) just loads
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page);
		assertFalse(a.isFinishing());
		// the browser's part: send the page's form, keep the cookie, follow the redirect
		HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
		// Redirects are turned off, so the Location header and the cookie of the login response
		// itself can be read.
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		c.getOutputStream().write("mobilePhone=13800000001&memberPwd=abc123".getBytes(StandardCharsets.UTF_8));
		// The Location header is a path, so the service's base URL is put in front of it.
		String next = service.baseUrl() + c.getHeaderField("Location");
		CookieManager.getInstance().setCookie(next, c.getHeaderField("Set-Cookie"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
		assertTrue(a.isFinishing());
		assertTrue(UserSession.isLoggedIn());
		// Adding 11 skips the length of "jsessionid=". For a next URL ending "jsessionid=ABC", the
		// substring is "ABC", and that must appear in the stored session id.
		assertTrue(UserSession.getSessionId().contains(next.substring(next.indexOf("jsessionid=") + 11)));
	}
}
