/*
 * Handles the reply to the order preview request. After hiding progress it branches on the JSON
 * code: 300 opens login, any other non-200 code toasts the datas text and finishes the activity,
 * and 200 hands the raw reply to initView.
 */
package com.drabera.urent;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;

class PreviewResponseListener implements Response.Listener<String> {

    final AutoOrderSubmitActivity activity;

    PreviewResponseListener(AutoOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        AppUtils.dismissProgress(activity);
        try {
            JSONObject json = new JSONObject(response);
            if ("300".equals(json.getString("code"))) {
                // 需要登录
                UserSession.goToLogin(activity);
            } else if (!"200".equals(json.getString("code"))) {
                AppUtils.showToastMessage(activity, json.getString("datas"));
                activity.finish();
            } else {
                activity.initView(response);
            }
        } catch (JSONException e) {
            // Unparseable JSON or a missing key also finishes the activity, after a toast asking
            // the user to log in again.
            e.printStackTrace();
            AppUtils.showToastMessage(activity.getApplicationContext(),
                    "数据异常，请重新登录!");
            activity.finish();
        }
    }

}
