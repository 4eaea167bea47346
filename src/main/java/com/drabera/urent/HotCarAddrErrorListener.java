package com.drabera.urent;

import com.tools.AppUtils;

class HotCarAddrErrorListener implements com.android.volley.o.a_2 {
    final HotCarAddrActivity activity;

    HotCarAddrErrorListener(HotCarAddrActivity activity) {
        this.activity=activity;
    }

    /**
     * Errors of type com.android.volley.a.b get the connection message; every other failure gets
     * the server-error message.
     */
    public void a(com.android.volley.a.g error) {
        if(activity.loadingDialog!=null)
            activity.loadingDialog.dismiss();
        if(error instanceof com.android.volley.a.b)
            AppUtils.showToast(activity, R.string.networkconnecterror);
        else
            AppUtils.showToast(activity, R.string.remoteserverexception);
    }
}
