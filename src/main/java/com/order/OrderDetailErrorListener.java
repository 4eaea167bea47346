/*
 * Volley error callback for order detail requests. It shows a network error toast for any error
 * type and closes the loading dialog.
 */
package com.order;

import com.tools.AppUtils;

class OrderDetailErrorListener implements com.android.volley.Response.ErrorListener {
    final OrderDetailActivity activity;

    OrderDetailErrorListener(OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        AppUtils.showToastMessage(activity.getApplicationContext(), "数据异常,请检查是否连接网络!");
        activity.loadingDialog.dismiss();
    }
}
