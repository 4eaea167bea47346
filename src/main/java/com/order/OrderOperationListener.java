/*
 * Handles the server's JSON reply to requests from the order detail screen, with actionType naming
 * the request. Code 300 sends the user to login, 200 runs that action's success path, and any
 * other code toasts the server's datas text. Delete, cancel and confirm post LoginStateEvent(true)
 * so other screens reload, then close this one. Action 4 stores the response and redraws the
 * detail.
 */
package com.order;

import android.view.View;

import com.event.LoginStateEvent;
import com.drabera.urent.AppConstants;
import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OrderOperationListener implements com.android.volley.Response.Listener<String> {
    final OrderDetailActivity activity;
    final int actionType;

    OrderOperationListener(OrderDetailActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }


    @Override
    public void onResponse(String response) {
        // The loading dialog is closed first, so it goes away on every path, including a parse
        // failure.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        try {
            JSONObject jObject = new JSONObject(response);

            if ("300".equals(jObject.getString("code"))) {
                UserSession.goToLogin(activity);
            } else if ("200".equals(jObject.getString("code"))) {

                // Codes 1 to 3 match the requests that ActionDispatchClickListener posts. Code 4
                // keeps the screen open, and any other code does nothing on success.
                switch (actionType) {
                    case 1:
                        AppUtils.showToastMessage(
                                activity.getApplicationContext(), "删除订单成功！");
                        EventBus.getDefault().post(new LoginStateEvent(true));
                        activity.finish();
                        break;
                    case 2:
                        // Cancelling also records an analytics event tagged with the app's channel
                        // id.
                        Map<String, String> umMap = new HashMap<String, String>();
                        umMap.put("channelId", AppConstants.channelId);
                        MobclickAgent.onEvent(activity,"cancel_order_android",umMap);

                        EventBus.getDefault().post(new LoginStateEvent(true));
                        AppUtils.showToastMessage(activity.getApplicationContext(), "取消订单成功，请留意短信通知");
                        activity.finish();
                        break;
                    case 3:
                        AppUtils.showToastMessage(activity.getApplicationContext(), "确认订单成功，请及时取车");
                        EventBus.getDefault().post(new LoginStateEvent(true));
                        activity.finish();
                        break;
                    case 4:
                        if (actionType == 4) {
                            activity.detailLayout.setVisibility(View.VISIBLE);
                        }

                        // The raw response string is kept so that refreshOrderDetail can read it;
                        // detailLayout is shown first.
                        activity.orderDetailJson = response;
                        activity.refreshOrderDetail();
                        break;
                }
            } else {
                AppUtils.showToastMessage(activity.getApplicationContext(),
                        jObject.getString("datas"));
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON, or that has no code, shows a re-login toast and
            // closes the screen.
            e.printStackTrace();
            AppUtils.showToastMessage(activity.getApplicationContext(), "数据异常，请重新登录!");
            activity.finish();
        }
    }
}
