/*
 * Dialog button on the pay-method screen. It finishes the activity and then dismisses the dialog,
 * so choosing it leaves the payment screen entirely.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class PayCancelDialogListener implements View.OnClickListener {
    final MyAlertDialog dialog;
    final PayStyleSelectActivity outer;

    PayCancelDialogListener(PayStyleSelectActivity activity, MyAlertDialog dialog)
    {
        this.outer = activity;
        this.dialog =  dialog;
    }

    public void onClick(View view)
    {
        outer.finish();
        dialog.dismiss();
    }
}
