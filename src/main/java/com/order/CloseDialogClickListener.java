/*
 * Dialog button on the order detail screen. A click only dismisses the given dialog and leaves the
 * screen as it is.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class CloseDialogClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final MyAlertDialog dialog;

    CloseDialogClickListener(OrderDetailActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
