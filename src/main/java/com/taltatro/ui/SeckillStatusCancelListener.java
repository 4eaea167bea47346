/*
 * Click listener for the leave dialog's cancel button; it only dismisses the dialog, so the status
 * screen keeps polling.
 */
package com.taltatro.ui;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class SeckillStatusCancelListener implements View.OnClickListener {
    final CarSeckillStatusResultActivity activity;
    final MyAlertDialog dialog;

    SeckillStatusCancelListener(CarSeckillStatusResultActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
