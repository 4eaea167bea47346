/*
 * Dismisses its MyAlertDialog when clicked. Unlike the cancel and finish-wait handlers, it neither
 * clears running nor sends a request.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class AutoOrderDismissListener implements View.OnClickListener {
    final AutoOrderActivity activity;
    final MyAlertDialog dialog;

    AutoOrderDismissListener(AutoOrderActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
