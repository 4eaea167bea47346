package com.drabera.urent;

import com.tools.AppUtils;

class HotCarAddrErrorListener implements com.android.volley.Response.ErrorListener {
    final HotCarAddrActivity activity;

    HotCarAddrErrorListener(HotCarAddrActivity activity) {
        this.activity=activity;
    }

    /**
     * Errors of type com.android.volley.NetworkError get the connection message; every other failure gets
     * the server-error message.
     */
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if(activity.loadingDialog!=null)
            activity.loadingDialog.dismiss();
        if(error instanceof com.android.volley.NetworkError)
            AppUtils.showToast(activity, R.string.networkconnecterror);
        else
            AppUtils.showToast(activity, R.string.remoteserverexception);
    }
}
