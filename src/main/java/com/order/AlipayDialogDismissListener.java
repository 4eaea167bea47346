/*
 * Secondary button of the payment cancel dialog: dismissing the dialog is its only effect, so the
 * web payment activity stays open.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class AlipayDialogDismissListener implements View.OnClickListener {

    final AlipayCancelClickListener outer;
    final MyAlertDialog dialog;

    AlipayDialogDismissListener(AlipayCancelClickListener outer, MyAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
