/*
 * On click, opens a PaySelectDialog in its alternate style with one button. That button's
 * PayConfirmDialogOkListener starts requestSeckillPay for the current order.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.PaySelectDialog;

class PayConfirmDialogListener implements View.OnClickListener {

    final PayStyleSelectActivity activity;

    PayConfirmDialogListener(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        PaySelectDialog selectDialog =new PaySelectDialog(activity);
        selectDialog.setAltStyle(true);
        selectDialog.addButton("", new PayConfirmDialogOkListener(this, selectDialog));
    }
}
