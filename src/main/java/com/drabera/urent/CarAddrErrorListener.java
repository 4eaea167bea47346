package com.drabera.urent;

import com.tools.AppUtils;

/** 车辆地址错误信息 */
class CarAddrErrorListener implements com.android.volley.o.a_2 {
    final CarAddrSelectActivity activity;

    CarAddrErrorListener(CarAddrSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.a.g error) {
        // Errors of type a.b get the network-connection message; any other failure is reported as
        // a server exception.
        if (error instanceof com.android.volley.a.b) {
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
