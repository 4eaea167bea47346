/*
 * Handles the server reply to an order submit. Code 300 goes to login. Code 200 passes the raw
 * response to onOrderCommitted and posts OrderListRefreshEvent so order lists reload. Any other
 * code toasts the datas message, and a parse failure toasts and closes the submit screen.
 */
package com.order;

import com.event.OrderListRefreshEvent;
import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitResponseListener implements com.android.volley.Response.Listener<String> {
    final OrderSubmitActivity activity;

    OrderSubmitResponseListener(OrderSubmitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The null check lets a reply arrive when no loading dialog was created.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        try {
            JSONObject jObject = new JSONObject(response);

            if ("300".equals(jObject.getString("code"))) {

                UserSession.goToLogin(activity);
            } else if ("200".equals(jObject.getString("code"))) {


                // The committed callback runs before the refresh event is posted.
                activity.onOrderCommitted(response);

                //发通知
                EventBus.getDefault().post(new OrderListRefreshEvent());
            } else {
                AppUtils.showToastMessage(activity.getApplicationContext(),
                        jObject.getString("datas"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(activity.getApplicationContext(), "数据异常，请重新登录!");
            activity.finish();
        }
    }
}
