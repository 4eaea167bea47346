/*
 * Handles the reply to LoginFillInfoActivity's fill-in request. Code 200 saves the name and ID
 * card text from the inputs and closes the activity; any other code toasts the reply's datas text.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FillInfoResponseListener implements Response.Listener<String>	{
	final LoginFillInfoActivity activity;
	FillInfoResponseListener(LoginFillInfoActivity activity)	{this.activity=activity;}
	@Override
	public void onResponse(String response) {
		// Dismissed first, so the dialog closes even when the reply cannot be parsed or holds an
		// error code.
		if(activity.loadingDialog != null) {activity.loadingDialog.dismiss();}
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getInt("code") == 200) {
				// 补全的姓名、身份证存入登录信息
				MyApplication.prefs.edit().putString("name", activity.nameInput.getText().toString())
						.putString("idCade", activity.idCardInput.getText().toString()).commit();
				activity.finish();
			} else {
				AppUtils.showToastMessage(activity, obj.getString("datas"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
