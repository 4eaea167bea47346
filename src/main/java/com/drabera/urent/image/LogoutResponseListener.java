/*
 * Parses the logout reply as JSON. On code 200 it clears the local login state and cookies, sends
 * the sign-out request to the energy service and closes the activity.
 */
package com.drabera.urent.image;

import com.android.volley.Response;
import com.event.LoginStateEvent;
import com.drabera.urent.MyApplication;
import com.tools.AppUtils;

import java.net.CookieManager;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class LogoutResponseListener implements Response.Listener<String>{
	final  LogoutManager owner;

	LogoutResponseListener(LogoutManager owner) {
		this.owner= owner;
	}

	@Override
	public void onResponse(String response) {
		// Dismissed before parsing, so the dialog closes even when the JSON below fails to parse.
		if(owner.loadingDialog !=null)
			owner.loadingDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(response);
			int result = jsonObject.getInt("code");
			if (result == 200) {
				// Order matters here: subscribers hear of the logout before the session is saved
				// and the cookies are removed.
				EventBus.getDefault().post(new LoginStateEvent(false));
				UserSession.saveUserInfo(false, null);
				CookieManager cm = (CookieManager) MyApplication.httpClient.getCookieHandler();
				cm.getCookieStore().removeAll();
				owner.requestEnergy("/front/main/ssoLogout.do", null);
				// finish comes last, after the follow-up request is queued.
				owner.activity.finish();
			}else {
				// Any code other than 200 shows the server's msg text. A missing msg key throws
				// and ends in the parse error toast.
				String msg = jsonObject.getString("msg");
				AppUtils.showToastMessage(owner.activity, msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastMessage(owner.activity, "数据解析错误");
		}
	}

}
