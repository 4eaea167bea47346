/*
 * Button for a dialog on the order submit screen; a click dismisses the dialog and leaves the
 * screen unchanged.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class DismissSubmitClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;
    final MyAlertDialog dialog;

    DismissSubmitClickListener(OrderSubmitActivity activity,MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
