/*
 * Cancel handler for a dialog shown during order submission: a click closes the dialog and leaves
 * the activity and its state untouched.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class CancelDialogListener implements View.OnClickListener {
    final AutoOrderSubmitActivity activity;
    final MyAlertDialog dialog;

    CancelDialogListener(AutoOrderSubmitActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
