package com.order;

import com.drabera.urent.R;
import com.tools.AppUtils;

class SubmitErrorListener implements com.android.volley.o.a_2 {
    final OrderSubmitActivity activity;

    SubmitErrorListener(OrderSubmitActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.a.g error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        // Errors of type com.android.volley.a.b show networkconnecterror. Any other type shows
        // remoteserverexception.
        if (error instanceof com.android.volley.a.b) {
            AppUtils.showToast(activity, R.string.networkconnecterror);
        } else {
            AppUtils.showToast(activity, R.string.remoteserverexception);
        }
    }
}
