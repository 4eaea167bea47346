/*
 * Closes the loading dialog if there is one, then picks the toast by failure kind: a NetworkError
 * or any subclass shows the connection-error text, and any other VolleyError shows the
 * server-error text.
 */
package com.drabera.urent.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

/**
 * 网络请求发生错误的监听
 */
class MeEditNetworkErrorListener implements Response.ErrorListener {

    final MeEditActivity activity;

    MeEditNetworkErrorListener(MeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();

        if (error instanceof com.android.volley.NetworkError) {

            AppUtils.showToast(activity, R.string.networkconnecterror);
        } else {
            AppUtils.showToast(activity, R.string.remoteserverexception);
        }
    }
}
