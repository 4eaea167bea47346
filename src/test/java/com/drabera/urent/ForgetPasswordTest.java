/*
 * Runs the password reset from the login screen's forgot-password link: the phone number, then the
 * code, then the new password typed twice, then a done screen that leads to code login. The code
 * to type is read back from the service by phone number, so each test uses its own number. After a
 * reset the new password must log in, and a wrong code must stop at step 2 with the service's
 * message.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.image.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordTest extends AccountTest {

	/** From the login screen's "forgot password" link to step 2, with the code sent. */
	private ForgetActivity2 toStep2(String phone) {
		LoginActivity login = open(LoginActivity.class, null);
		ArrayList<View> link = new ArrayList<>();
		((View) login.usernameInput.getParent()).findViewsWithText(link, "忘记密码?", View.FIND_VIEWS_WITH_TEXT);
		link.get(0).performClick();
		ForgetActivity1 f1 = next(login, ForgetActivity1.class);
		type(f1, R.id.et_telnum, phone);
		click(f1, R.id.btn_next);
		return next(f1, ForgetActivity2.class);
	}

	@Test
	public void resetPasswordThenLogInWithIt() {
		ForgetActivity2 f2 = toStep2("13800000001");
		// The code is the last one the service sent to this number.
		type(f2, R.id.et_code, service.lastCode("13800000001"));
		click(f2, R.id.btn_next);
		ForgetActivity3 f3 = next(f2, ForgetActivity3.class);
		type(f3, R.id.et_new_pass, "newpw99");
		type(f3, R.id.et_confirm_pass, "newpw99");
		click(f3, R.id.btn_submit);
		ForgetActivity4 f4 = next(f3, ForgetActivity4.class);
		click(f4, R.id.btn_next);
		assertEquals(NoPasswordLoginActivity.class.getName(), shadowOf(f4).getNextStartedActivity().getComponent().getClassName());
		LoginActivity login = logIn("13800000001", "newpw99");
		waitUntil(login::isFinishing);
		assertTrue(UserSession.isLoggedIn());
	}

	@Test
	public void wrongCodeShowsServiceMessage() {
		ForgetActivity2 f2 = toStep2("13800000003");
		// A one-digit code is sent in place of the real one.
		type(f2, R.id.et_code, "1");
		click(f2, R.id.btn_next);
		// Waited for, because the toast shows only after the service answers.
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(f2).getNextStartedActivity());
	}
}
