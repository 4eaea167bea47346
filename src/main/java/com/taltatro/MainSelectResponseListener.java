package com.taltatro;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class MainSelectResponseListener implements Response.ErrorListener {
    final CarSeckillMainSelectActivity activity;

    MainSelectResponseListener(CarSeckillMainSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog and ends the pull refresh without touching the list.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finishRefresh();
    }
}
