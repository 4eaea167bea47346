package com.order;

import com.drabera.urent.R;
import com.tools.AppUtils;

class CouponLoadErrorListener implements com.android.volley.o.a_2 {
    final OrderUseCouponActivity activity;

    CouponLoadErrorListener(OrderUseCouponActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.a.g error) {
        activity.handler.sendEmptyMessage(1);
        AppUtils.showToast(activity, R.string.request_failed);
    }
}
