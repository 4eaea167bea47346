/*
 * Checks that a login survives a simulated application restart through the cookie store of
 * MyApplication.httpClient. It also checks that the restored session can get a token, and that
 * backing out of LoginFillInfoActivity logs out and empties the store. A token request made with
 * no session must instead start NoPasswordLoginActivity.
 */
package com.drabera.urent;

import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionTest extends AccountTest {

	/**
	 * Casts the client's cookie handler to java.net.CookieManager, so a handler of any other type
	 * throws ClassCastException here.
	 */
	private static int cookies() {
		return ((CookieManager) MyApplication.httpClient.getCookieHandler()).getCookieStore().getCookies().size();
	}

	@Test
	public void loginSurvivesRestartUntilLogout() {
		LoginActivity login = logIn("13800000001", "abc123");
		// Both must hold: the login screen closing alone does not prove the login event has been
		// delivered.
		waitUntil(() -> login.isFinishing() && loginEvent != null);
		RuntimeEnvironment.getApplication().onCreate(); // a restart reads the cookie store back
		assertTrue(UserSession.isLoggedIn());
		assertEquals(1, cookies());
		LoginFillInfoActivity screen = open(LoginFillInfoActivity.class, null);
		// Cleared so the wait below can only be satisfied by the token request's own event.
		loginEvent = null;
		LoginHelper.requestToken(screen); // the restored session gets a token
		waitUntil(() -> loginEvent != null);
		assertTrue(loginEvent.isSuccess());
		screen.onBackPressed(); // log out
		waitUntil(screen::isFinishing);
		assertFalse(UserSession.isLoggedIn());
		// Logout must drop the single cookie the login stored.
		assertEquals(0, cookies());
	}

	@Test
	public void tokenRequestWithoutSessionOpensCodeLogin() {
		LoginFillInfoActivity screen = open(LoginFillInfoActivity.class, null);
		LoginHelper.requestToken(screen);
		assertEquals(NoPasswordLoginActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
	}
}
