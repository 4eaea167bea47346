/*
 * Walks registration from the login screen through its four steps against the service, reading the
 * SMS code the service issued with lastCode. toStep3 and fill are shared by both tests: one
 * completes registration and logs in with the new password, the other checks step 3's refusals.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.TextView;

import com.drabera.urent.image.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountTest {

	/** From the login screen's register button to step 3, with a new phone. */
	private RegisterActivity3 toStep3(String phone) {
		// Each step is reached with next from the one before; step 2 needs the code the service
		// issued for this phone, so step 1 must have requested it first.
		LoginActivity login = open(LoginActivity.class, null);
		((View) login.usernameInput.getParent()).findViewById(R.id.loginBtnReg).performClick();
		RegisterActivity1 r1 = next(login, RegisterActivity1.class);
		type(r1, R.id.et_telnum, phone);
		click(r1, R.id.btn_next);
		RegisterActivity2 r2 = next(r1, RegisterActivity2.class);
		type(r2, R.id.et_code, service.lastCode(phone));
		click(r2, R.id.btn_next);
		return next(r2, RegisterActivity3.class);
	}

	/**
	 * Types the same password in both fields, so a mismatch never causes the refusal being tested.
	 */
	private static void fill(RegisterActivity3 r3, String password, String idCard) {
		type(r3, R.id.et_pass, password);
		type(r3, R.id.et_confirm, password);
		type(r3, R.id.et_name, "钱七");
		type(r3, R.id.et_card, idCard);
		click(r3, R.id.btn_next);
	}

	@Test
	public void registerGivesCouponAndGoesHome() {
		RegisterActivity3 r3 = toStep3("13911112222");
		fill(r3, "pass1234", "460100199001011234");
		RegisterActivity4 r4 = next(r3, RegisterActivity4.class);
		// On success step 4 shows a coupon code starting with ZC, and the session holds the new
		// phone.
		assertTrue(((TextView) r4.findViewById(R.id.tx_coupons)).getText().toString().startsWith("ZC"));
		assertEquals("13911112222", UserSession.getTel());
		click(r4, R.id.btn_next);
		assertEquals(MainFragmentTabActivity.class.getName(), shadowOf(r4).getNextStartedActivity().getComponent().getClassName());
		// the service took the password
		logIn("13911112222", "pass1234");
		// Login is asynchronous, so loginEvent is polled until it reports success.
		waitUntil(() -> loginEvent != null && loginEvent.isSuccess());
	}

	@Test
	public void shortPasswordAndMinorAreRefused() {
		RegisterActivity3 r3 = toStep3("13933334444");
		// Five characters is one short of the six the toast asks for.
		fill(r3, "12345", "460100199001011234");
		assertEquals("请输入6至20位密码", ShadowToast.getTextOfLatestToast());
		// A valid password now, but the ID card's birth date makes the holder under 18.
		fill(r3, "123456", "460100201601011234");
		assertEquals("您未满18岁", ShadowToast.getTextOfLatestToast());
		// Neither refusal starts step 4.
		assertNull(shadowOf(r3).getNextStartedActivity());
	}
}
