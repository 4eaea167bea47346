/*
 * Confirm handler for cancelling the dispatch. It shows a progress message, posts the cancel
 * request as request type 1 with no bean factory, and then closes the dialog.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class AutoOrderCancelClickListener implements View.OnClickListener {
    final AutoOrderActivity activity;
    final MyAlertDialog dialog;

    AutoOrderCancelClickListener(AutoOrderActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With running cleared, the countdown finishes the activity when it reaches its end
        // instead of opening a result screen.
        activity.running = false;
        activity.loadingDialog.setMessage("派单取消中...");
        activity.loadingDialog.show();
        activity.postRequest(activity.buildOrderDetailParams(activity.locationCode),
                "web/auToSendOrder/cancelAutoSendOrder.ihtml?", null, 1);
        dialog.dismiss();
    }
}
