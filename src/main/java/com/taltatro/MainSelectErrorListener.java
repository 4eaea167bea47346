/*
 * When a list request fails, dismisses the activity's loading dialog if there is one and ends the
 * pull-to-refresh state, leaving the shown items unchanged.
 */
package com.taltatro;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class MainSelectErrorListener implements Response.ErrorListener {
    final CarSeckillMainSelectActivity activity;

    MainSelectErrorListener(CarSeckillMainSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finishRefresh();
    }
}
