/*
 * Confirm handler for ending the wait early. It clears running, shows a progress message, posts
 * the finish-wait request as type 3 so the response listener picks the result screen, then
 * dismisses the dialog.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class AutoOrderFinishWaitListener implements View.OnClickListener {
    final AutoOrderActivity activity;
    final MyAlertDialog dialog;

    AutoOrderFinishWaitListener(AutoOrderActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.running = false;
        activity.loadingDialog.setMessage("派单结束中...");
        activity.loadingDialog.show();
        activity.postRequest(activity.buildOrderDetailParams(activity.locationCode),
                "web/auToSendOrder/finishWait.ihtml?", null, 3);
        dialog.dismiss();
    }
}
