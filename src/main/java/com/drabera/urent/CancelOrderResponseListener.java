/*
 * Handles the server reply to a cancel-order request for OrderFragment, branching on the JSON
 * "code" field.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;
import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderResponseListener implements Response.Listener<String> {
    final OrderFragment fragment;

    CancelOrderResponseListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        Logger.debug("OrderFragment", "cancelorder onSuccess content = " + response);
        try {
            JSONObject jObj = new JSONObject(response);
            // Code "300" sends the user to login, "200" shows a success toast and reloads the
            // order list, and any other code shows the "datas" text as the message.
            if ("300".equals(jObj.getString("code"))) {
                UserSession.goToLogin(this.fragment.getActivity());
            } else if ("200".equals(jObj.getString("code"))) {
                AppUtils.showToastMessage(this.fragment.getActivity().getApplicationContext(), "取消订单成功，请留意短信通知");
                // pageNo is reset before requestOrders, so the reload starts from the first page
                // rather than the page last shown.
                this.fragment.pageNo = 1;
                OrderFragment.requestOrders(this.fragment, true, true);
            } else {
                AppUtils.showToastMessage(this.fragment.getActivity().getApplicationContext(), jObj.getString("datas"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(this.fragment.getActivity().getApplicationContext(), "数据异常，请重新登录!");
        }
    }
}
