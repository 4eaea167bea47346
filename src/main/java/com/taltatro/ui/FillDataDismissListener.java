/*
 * Click listener for a dialog button that only dismisses the MyAlertDialog it was built with.
 */
package com.taltatro.ui;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class FillDataDismissListener implements View.OnClickListener {
    final CarSecKillTypeFillDataActivity activity;
    final MyAlertDialog dialog;

    FillDataDismissListener(CarSecKillTypeFillDataActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
