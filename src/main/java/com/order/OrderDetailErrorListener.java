package com.order;

import com.tools.AppUtils;

class OrderDetailErrorListener implements com.android.volley.o.a_2 {
    final OrderDetailActivity activity;

    OrderDetailErrorListener(OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(com.android.volley.a.g error) {
        // Every error shows the same network toast. loadingDialog must not be null here.
        AppUtils.showToastMessage(activity.getApplicationContext(), "数据异常,请检查是否连接网络!");
        activity.loadingDialog.dismiss();
    }
}
