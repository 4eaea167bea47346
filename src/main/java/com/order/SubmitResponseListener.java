/*
 * Handles the reply that loads the submit screen's data. Code 200 stores the raw response in
 * orderData and shows the content, 300 goes to login, and anything else toasts datas.
 */
package com.order;

import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseListener implements com.android.volley.Response.Listener<String> {
    final OrderSubmitActivity activity;

    SubmitResponseListener(OrderSubmitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        try {
            JSONObject jObject = new JSONObject(response);
            // code is read as an int, so a non-numeric code lands in the parse error toast. Unlike
            // the other reply handlers, a parse error here keeps the screen open.
            int status = jObject.getInt("code");

            if (status == 200) {
                activity.orderData = response;
                activity.showContent();
            } else if (status == 300) {
                UserSession.goToLogin(activity);
            } else {
                AppUtils.showToastMessage(activity, jObject.getString("datas"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(activity, "数据解析异常！");
        }
    }
}
