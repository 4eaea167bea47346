package com.drabera.urent;

import com.tools.AppUtils;

/** 车辆地址错误信息 */
class CarAddrErrorListener implements com.android.volley.Response.ErrorListener {
    final CarAddrSelectActivity activity;

    CarAddrErrorListener(CarAddrSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Errors of type NetworkError get the network-connection message; any other failure is reported as
        // a server exception.
        if (error instanceof com.android.volley.NetworkError) {
            AppUtils.showToast(this.activity, R.string.networkconnecterror);
        } else {
            AppUtils.showToast(this.activity, R.string.remoteserverexception);
        }
        // The loading dialog may be null, so it is checked before dismissing.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
