package com.car;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

/**
 * Volley error handler for requests started by CarAddressSearchActivity.
 */
class CarSearchErrorListener implements Response.ErrorListener {
    final CarAddressSearchActivity activity;

    CarSearchErrorListener(CarAddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        // Errors of type NetworkError get the network connection message, and every other error gets the
        // remote server message.
        if (error instanceof com.android.volley.NetworkError)
            AppUtils.showToast(activity, R.string.networkconnecterror);
        else
            AppUtils.showToast(activity, R.string.remoteserverexception);
    }
}
