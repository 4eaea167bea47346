/*
 * Volley error callback for a coupon request. It sends message 1 so CouponHandler stops both
 * refresh indicators, then shows the request-failed toast.
 */
package com.order;

import com.drabera.urent.R;
import com.tools.AppUtils;

class CouponListErrorListener implements com.android.volley.Response.ErrorListener {
    final OrderUseCouponActivity activity;

    CouponListErrorListener(OrderUseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.handler.sendEmptyMessage(1);
        AppUtils.showToast(activity, R.string.request_failed);
    }
}
