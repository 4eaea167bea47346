/*
 * Handles a failed voucher request: it shows the request-failed toast and then sends message 1 to
 * the activity's handler, which ends the failed load.
 */
package com.drabera.urent.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

/**
 * 代金卷网络请求发生错误的方法监听
 */
class MeDaiJinErrorListener implements Response.ErrorListener {

    final MeDaiJinActivity activity;

    MeDaiJinErrorListener(MeDaiJinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showToast(activity, R.string.request_failed);
        activity.handler.sendEmptyMessage(1);
    }
}
