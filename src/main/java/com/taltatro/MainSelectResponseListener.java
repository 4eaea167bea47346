package com.taltatro;

import com.android.volley.a.g;
import com.android.volley.o;

class MainSelectResponseListener implements o.a_2 {
    final CarSeckillMainSelectActivity activity;

    MainSelectResponseListener(CarSeckillMainSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog and ends the pull refresh without touching the list.
     */
    @Override
    public void a(g volleyError) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finishRefresh();
    }
}
