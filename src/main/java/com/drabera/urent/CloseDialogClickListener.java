/*
 * Click handler that dismisses the given MyAlertDialog and starts no order action, for example
 * when the user backs out of a dialog.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class CloseDialogClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final MyAlertDialog dialog;

    CloseDialogClickListener(OrderFragment fragment, MyAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
