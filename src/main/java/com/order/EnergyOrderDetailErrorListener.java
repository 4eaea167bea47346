/*
 * Routes failed volley requests of the order detail screen into ErrorHandler.handleResult, the
 * same handler JsonCreator uses for failed replies.
 */
package com.order;

import com.elvalia.ApiResult;
import com.drabera.urent.image.ErrorHandler;

class EnergyOrderDetailErrorListener implements com.android.volley.Response.ErrorListener {
    final EnergyOrderDetail2Activity activity;

    EnergyOrderDetailErrorListener(EnergyOrderDetail2Activity activity) {
        this.activity = activity;
    }

    /**
     * Every volley error becomes an ApiResult with code 500, and the error itself is not read.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        ApiResult apiResult = new ApiResult(500);
        ErrorHandler.handleResult(this.activity, apiResult);
    }
}
