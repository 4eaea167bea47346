/*
 * Closes the given order-submit dialog on click and does nothing more; the activity stays open and
 * no request or navigation starts.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class DismissDialogListener implements View.OnClickListener {
    final AutoOrderSubmitActivity activity;
    final MyAlertDialog dialog;

    DismissDialogListener(AutoOrderSubmitActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
