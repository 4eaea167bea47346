package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * Holds a string from the activity and hands it back to the activity when confirmed.
 */
class ConfirmCancelOrderClickListener implements View.OnClickListener {
    final EnergyOrderDetail2Activity activity;
    final MyAlertDialog dialog;
    final String value;

    ConfirmCancelOrderClickListener(EnergyOrderDetail2Activity activity, MyAlertDialog dialog, String str) {
        this.activity = activity;
        this.dialog = dialog;
        this.value = str;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before requestCancelOrder runs, so it is closed even if that
        // call throws.
        this.dialog.dismiss();
        this.activity.requestCancelOrder(this.value);
    }
}
