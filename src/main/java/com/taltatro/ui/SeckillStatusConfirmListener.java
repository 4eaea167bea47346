/*
 * Click listener for the leave dialog's confirm button. It dismisses the dialog and finishes the
 * status activity, which stops its polling in onDestroy.
 */
package com.taltatro.ui;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class SeckillStatusConfirmListener implements View.OnClickListener {
    final CarSeckillStatusResultActivity activity;
    final MyAlertDialog dialog;

    SeckillStatusConfirmListener(CarSeckillStatusResultActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
