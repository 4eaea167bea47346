/*
 * Button of the dialog built by PayConfirmDialogListener. It asks the pay-method activity to run
 * requestSeckillPay for its order number, then closes the dialog.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.PaySelectDialog;

class PayConfirmDialogOkListener implements View.OnClickListener {

    final PayConfirmDialogListener outer;
    final PaySelectDialog dialog;

    PayConfirmDialogOkListener(PayConfirmDialogListener outer, PaySelectDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.outer.activity.requestSeckillPay(this.outer.activity.orderNo);
        dialog.dismiss();
    }
}
