/*
 * Connects a confirm dialog's button to the order detail activity. All three references are fixed
 * at construction, so one listener serves one dialog and one order.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * Holds the order id and hands it to the activity's requestCancelOrder when confirmed.
 */
class ConfirmCancelOrderClickListener implements View.OnClickListener {
    final EnergyOrderDetail2Activity activity;
    final MyAlertDialog dialog;
    final String orderId;

    ConfirmCancelOrderClickListener(EnergyOrderDetail2Activity activity, MyAlertDialog dialog, String orderId) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before requestCancelOrder runs, so it is closed even if that
        // call throws.
        this.dialog.dismiss();
        this.activity.requestCancelOrder(this.orderId);
    }
}
