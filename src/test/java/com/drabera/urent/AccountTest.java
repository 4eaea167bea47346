package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.event.LoginEvent;

import org.junit.Before;
import org.robolectric.Robolectric;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/** Helpers of the account flow tests: screens, typing, clicks, and the token login's LoginEvent. */
public abstract class AccountTest extends AppTest {
	LoginEvent loginEvent;

	@Before
	public void listen() {
		EventBus.getDefault().register(this);
	}

	public void onEvent(LoginEvent e) {
		loginEvent = e;
	}

	/** Logs in and waits for the token login's event too. */
	void logInWithToken() {
		logInMember();
		waitUntil(() -> loginEvent != null);
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the screen to open the next one, and opens it. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = waitForStarted(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Logs the phone in with an SMS code on the login screen this intent opens; returns that screen. */
	static NoPasswordLoginActivity logInByCode(Intent intent, String phone) {
		NoPasswordLoginActivity a = open(NoPasswordLoginActivity.class, intent);
		type(a, R.id.mobilePhone, phone);
		click(a, R.id.getCheckCode);
		waitUntil(() -> service.lastCode(phone) != null);
		type(a, R.id.checkCode, service.lastCode(phone));
		click(a, R.id.nextStep);
		waitUntil(a::isFinishing);
		return a;
	}

	/** Logs member 13800000001 in through the login screen and waits until it is done. */
	static void logInMember() {
		LoginActivity login = logIn("13800000001", "abc123");
		waitUntil(() -> login.isFinishing() && com.drabera.urent.image.UserSession.isLoggedIn());
	}

	/** Fills LoginActivity's open form and presses its login button. */
	static LoginActivity logIn(String phone, String password) {
		LoginActivity a = open(LoginActivity.class, null);
		a.usernameInput.setText(phone);
		a.passwordInput.setText(password);
		((View) a.usernameInput.getParent()).findViewById(R.id.loginBtnSubmit).performClick();
		return a;
	}
}
