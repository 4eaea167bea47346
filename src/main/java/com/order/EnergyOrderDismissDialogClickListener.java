/*
 * Dialog button handler that only closes the dialog given at construction, so the order is left as
 * it was.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * Only dismisses the dialog. The activity is held but not touched.
 */
class EnergyOrderDismissDialogClickListener implements View.OnClickListener {
    final EnergyOrderDetail2Activity activity;
    final MyAlertDialog dialog;

    EnergyOrderDismissDialogClickListener(EnergyOrderDetail2Activity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
