/*
 * On a failed list request, closes the loading dialog when one exists and calls finishRefresh. The
 * current list stays as it was.
 */
package com.taltatro.ui;

import com.android.volley.Response;

class SeckillSelectErrorListener implements Response.ErrorListener {
    final CarSeckillSelectActivity activity;

    SeckillSelectErrorListener(CarSeckillSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finishRefresh();
    }
}
