package com.drabera.urent;

import com.tools.AppUtils;

class HotAddrErrorListener implements com.android.volley.Response.ErrorListener {
    final HotAddrSelectActivity activity;

    HotAddrErrorListener(HotAddrSelectActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(com.android.volley.VolleyError error) {
        if(activity.loadingDialog!=null)
            activity.loadingDialog.dismiss();
        // Errors of type com.android.volley.NetworkError get the connection message; every other failure
        // gets the server-error message.
        if(error instanceof com.android.volley.NetworkError)
            AppUtils.showToast(activity, R.string.networkconnecterror);
        else
            AppUtils.showToast(activity, R.string.remoteserverexception);
    }
}
