/*
 * Handles the order-detail reply for an order in OrderFragment. A "300" code cancels the
 * fragment's requests and opens the login screen for a result. A "200" code hands the raw reply
 * and the order number to OrderRenewStep1Activity.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.order.OrderRenewStep1Activity;
import com.tools.AppUtils;
import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailResponseListener implements Response.Listener<String> {
    final OrderFragment fragment;
    final String orderNo;

    OrderDetailResponseListener(OrderFragment fragment, String orderNo) {
        this.fragment = fragment;
        this.orderNo = orderNo;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        Logger.debug("OrderFragment", "orderdetail onSuccess content = " + response);
        try {
            JSONObject jObj = new JSONObject(response);
            if ("300".equals(jObj.getString("code"))) {
                AppUtils.cancelRequests(this.fragment);
                AppUtils.showToastMessage(this.fragment.getActivity(), "请先登陆!");
                Intent intent = new Intent(this.fragment.getActivity().getApplicationContext(), NoPasswordLoginActivity.class);
                // The login screen gets flag -1. Because the fragment starts it with request code
                // 1, the fragment's own onActivityResult receives request code 1 when login
                // returns.
                intent.putExtra("flag", -1);
                this.fragment.startActivityForResult(intent, 1);
            } else if ("200".equals(jObj.getString("code"))) {
                // The whole JSON reply, not an order number, is stored in pendingOrderNo and read
                // back as the jsonOrderDetail extra, so the next screen parses the reply itself.
                this.fragment.pendingOrderNo = response;
                Intent intent2 = new Intent(this.fragment.getActivity(), OrderRenewStep1Activity.class);
                Bundle data = new Bundle();
                data.putString("orderNo", this.orderNo);
                data.putString("jsonOrderDetail", this.fragment.pendingOrderNo);
                // Both values travel inside a Bundle under the "data" key, not as top-level
                // extras.
                intent2.putExtra("data", data);
                this.fragment.startActivity(intent2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastMessage(this.fragment.getActivity().getApplicationContext(), "数据解析错误！");
        }
    }
}
