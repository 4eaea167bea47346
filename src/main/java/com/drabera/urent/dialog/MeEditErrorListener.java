/*
 * Handles a failed profile request: it closes the loading dialog and shows a toast asking the user
 * to check the network.
 */
package com.drabera.urent.dialog;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 我的界面提交 错误会发生的监听方法
 */
class MeEditErrorListener implements Response.ErrorListener {

    final MeEditActivity activity;

    MeEditErrorListener(MeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The null check lets this run even when no loading dialog was set.
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();

        Toast.makeText(activity, "请检查网络或稍后重试!", Toast.LENGTH_SHORT).show();

    }
}
