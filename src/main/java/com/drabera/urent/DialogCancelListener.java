/*
 * Dismisses the MyAlertDialog given at construction when clicked; the activity reference is
 * stored, but the click does nothing else with it.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/** 对话框取消事件 */
class DialogCancelListener implements View.OnClickListener {
    final EnergyOrderDetailActivity activity;
    final MyAlertDialog dialog;

    DialogCancelListener(EnergyOrderDetailActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
