/*
 * Delivers a records reply to RecordActivity.handleRecords with the clearData flag that was fixed
 * when the request was made. It first closes the loading dialog, which only the first load shows.
 */
package com.wallet.money.ui;

import com.android.volley.Response;

class RecordResponseListener implements Response.Listener<String> {
    final RecordActivity activity;
    final boolean clearData;

    RecordResponseListener(RecordActivity activity, boolean clearData) {
        this.activity = activity;
        this.clearData = clearData;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.handleRecords(response, clearData);
    }
}
