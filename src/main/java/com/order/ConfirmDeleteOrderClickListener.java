/*
 * Dialog button handler that closes the dialog and asks the order detail activity to delete the
 * order it was built with. Its references are fixed at construction, so one listener serves one
 * dialog and one order.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class ConfirmDeleteOrderClickListener implements View.OnClickListener {
    final EnergyOrderDetail2Activity activity;
    final MyAlertDialog dialog;
    final String orderId;

    ConfirmDeleteOrderClickListener(EnergyOrderDetail2Activity activity, MyAlertDialog dialog, String orderId) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it is gone even if requestDeleteOrder throws.
        this.dialog.dismiss();
        this.activity.requestDeleteOrder(this.orderId);
    }
}
