/*
 * Handles the reply to the order submission: hides the progress indicator, parses the JSON and
 * branches on its code, where 300 sends the user to login, any code other than 200 shows the datas
 * text as a toast, and 200 passes the raw reply to onOrderSubmitted.
 */
package com.drabera.urent;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;

class OrderSubmitResponseListener implements Response.Listener<String> {
    final AutoOrderSubmitActivity activity;

    OrderSubmitResponseListener(AutoOrderSubmitActivity activity) {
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
                AppUtils.showToastMessage(activity.getApplicationContext(),
                        json.getString("datas"));
            } else {
                activity.onOrderSubmitted(response);
            }
        } catch (JSONException e) {
            // A malformed reply or a missing code or datas key ends here with a generic
            // parse-error toast.
            e.printStackTrace();
            AppUtils.showToastMessage(activity, "数据解析错误");
        }
    }
}
