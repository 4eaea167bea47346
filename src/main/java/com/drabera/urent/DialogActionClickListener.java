/*
 * Confirm handler for an order dialog: the click dismisses the dialog first and then asks
 * OrderFragment to delete the order number captured when the listener was built.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class DialogActionClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final MyAlertDialog dialog;
    final String orderNo;

    DialogActionClickListener(OrderFragment fragment, MyAlertDialog dialog, String orderNo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orderNo = orderNo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
        this.fragment.deleteOrder(this.orderNo);
    }
}
