package com.order;

import com.drabera.urent.R;
import com.tools.AppUtils;

class PayErrorListener implements com.android.volley.o.a_2 {
    final PayStyleSelectActivity activity;

    PayErrorListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.a.g error){

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        AppUtils.showToast(activity, R.string.request_failed);
    }
}
