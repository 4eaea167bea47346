/*
 * Login button handler. It checks the trimmed phone number, then the untrimmed password, and
 * toasts the first missing one. Otherwise it passes the params built by LoginActivity to
 * submitLogin, so no request is sent with an empty field.
 */
package com.drabera.urent;

import android.view.View;

import com.tools.AppUtils;

class LoginClickListener implements View.OnClickListener	{
	final LoginActivity activity;
	LoginClickListener(LoginActivity activity)	{this.activity=activity;}
	@Override
	public void onClick(View v) {
		String username = activity.usernameInput.getText().toString().trim();
		String password = activity.passwordInput.getText().toString();
		if (AppUtils.isBlank(username)) {
			AppUtils.showToastMessage(activity, "请输入手机号");
		} else if (AppUtils.isBlank(password)) {
			AppUtils.showToastMessage(activity, "请输入密码");
		} else {
			activity.submitLogin(activity.buildLoginParams(username, password));
		}
	}
}
