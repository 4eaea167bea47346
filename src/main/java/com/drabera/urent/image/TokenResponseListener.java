/*
 * Handles the token reply. Code 200 passes the token to loginWithToken, 300 calls
 * UserSession.goToLogin, and any other code posts a failed LoginEvent.
 */
package com.drabera.urent.image;

import android.app.Activity;

import com.android.volley.Response;
import com.event.LoginEvent;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class TokenResponseListener implements Response.Listener<String> {
	final Activity activity;

	TokenResponseListener(Activity activity) {

		this.activity = activity;

	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int result = jsonObject.getInt("code");
			if (result == 200) {
				
				String token = jsonObject.getString("token");
				LoginHelper.loginWithToken(activity,token);

			}else if (result == 300) {
				UserSession.goToLogin(activity);
				
			}
			else {
				EventBus.getDefault().post(new LoginEvent(false, "服务器异常"));
			}

		} catch (JSONException e) {
			// A missing code or token key, or a body that is not JSON, ends here with the
			// parse-error event.
			e.printStackTrace();
			EventBus.getDefault().post(new LoginEvent(false, "解析出错"));
		}
	}
}
