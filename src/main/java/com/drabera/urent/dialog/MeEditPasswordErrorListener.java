/*
 * Handles a failed password change request. It closes the progress dialog if one exists. A
 * NetworkError or any subclass then shows the connection-error toast, and any other failure shows
 * the server-error toast.
 */
package com.drabera.urent.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabera.urent.R;
import com.tools.AppUtils;

/**
 * 密码修改界面回应失败的监听方法
 */
class MeEditPasswordErrorListener implements Response.ErrorListener {

    final MeEditPasswordActivity activity;

    MeEditPasswordErrorListener(MeEditPasswordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();

        if (error instanceof com.android.volley.NetworkError) {
            AppUtils.showToast(activity, R.string.networkconnecterror);
        } else {
            AppUtils.showToast(activity, R.string.remoteserverexception);
        }
    }
}
