/*
 * Opens RegisterActivity1 with flag "register" and finishes LoginActivity, so back from
 * registration does not return to this login screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

class RegisterNavigateListener implements View.OnClickListener	{
	final LoginActivity activity;
	RegisterNavigateListener(LoginActivity activity)	{this.activity=activity;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity1.class);
		intent.putExtra("flag", "register");
		activity.startActivity(intent);
		activity.finish();
	}
}
