/*
 * On a failed coupon request, posts message 1 to the activity's handler, which ends both refresh
 * indicators, and shows the generic request-failed toast.
 */
package com.order;

import com.drabera.urent.R;
import com.tools.AppUtils;

class CouponLoadErrorListener implements com.android.volley.Response.ErrorListener {
    final OrderUseCouponActivity activity;

    CouponLoadErrorListener(OrderUseCouponActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.handler.sendEmptyMessage(1);
        AppUtils.showToast(activity, R.string.request_failed);
    }
}
