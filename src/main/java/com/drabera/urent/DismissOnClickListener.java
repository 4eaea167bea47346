/*
 * Click handler that closes the given MyAlertDialog and triggers no order action, so the
 * fragment's state stays as it was.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class DismissOnClickListener implements View.OnClickListener {
    final OrderFragment fragment;
    final MyAlertDialog dialog;

    DismissOnClickListener(OrderFragment fragment, MyAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
