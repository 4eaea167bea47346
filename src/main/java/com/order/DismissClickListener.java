/*
 * Button handler for a dialog on the order detail screen; a click dismisses that dialog and does
 * nothing more.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class DismissClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final MyAlertDialog dialog;

    DismissClickListener(OrderDetailActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
