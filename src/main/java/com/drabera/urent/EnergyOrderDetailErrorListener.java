/*
 * Turns any Volley failure on the order detail screen into a generic code-500 ApiResult for
 * ErrorHandler, after dismissing the loading dialog if one exists. The VolleyError itself is not
 * inspected.
 */
package com.drabera.urent;

import com.elvalia.ApiResult;
import com.drabera.urent.image.ErrorHandler;

/** 订单详情错误消息处理 */
class EnergyOrderDetailErrorListener implements com.android.volley.Response.ErrorListener {
    final EnergyOrderDetailActivity activity;

    EnergyOrderDetailErrorListener(EnergyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        ApiResult result = new ApiResult(500);
        ErrorHandler.handleResult(this.activity, result);
    }
}
