/*
 * Confirm button handler for a cancel-order dialog: a click dismisses the dialog, then asks the
 * fragment to cancel the order number captured at construction.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class CancelOrderConfirmListener implements View.OnClickListener {
    final OrderFragment fragment;
    final MyAlertDialog dialog;
    final String orderNo;

    CancelOrderConfirmListener(OrderFragment fragment, MyAlertDialog dialog, String orderNo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orderNo = orderNo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The dialog is dismissed before cancelOrder is called, so it is already closed when the
        // cancel request starts.
        this.dialog.dismiss();
        this.fragment.cancelOrder(this.orderNo);
    }
}
