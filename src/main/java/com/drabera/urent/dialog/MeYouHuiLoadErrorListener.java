/*
 * Handles a failed coupon load: it sends message 1 to the activity's handler and then shows the
 * request-failed toast.
 */
package com.drabera.urent.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

/**
 *  优惠卷加载失败的监听方法
 */
class MeYouHuiLoadErrorListener implements Response.ErrorListener {

    final MeYouHuiActivity activity;

    MeYouHuiLoadErrorListener(MeYouHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(1);

        AppUtils.showToast(activity, R.string.request_failed);
    }
}
