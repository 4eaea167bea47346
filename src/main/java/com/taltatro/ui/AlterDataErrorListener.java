/*
 * Handles a failed request on the modify screen by toasting a retry message and closing the
 * loading dialog. The dialog is only dismissed when the activity has created one.
 */
package com.taltatro.ui;

import com.android.volley.Response;
import com.tools.AppUtils;

class AlterDataErrorListener implements Response.ErrorListener {
    final CarSecKillTypeAlterDataActivity activity;

    AlterDataErrorListener(CarSecKillTypeAlterDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        AppUtils.showToastMessage(activity.getApplicationContext(), "获取数据不成功，请您重试!");
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
