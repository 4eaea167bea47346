/*
 * Closes the address selection screen by finishing the activity it was built with whenever the
 * bound view is clicked.
 */
package com.drabera.urent;

import android.view.View;

class AddrSelectCloseListener implements View.OnClickListener {
    final AutoCarAddrSelectActivity activity;

    AddrSelectCloseListener(AutoCarAddrSelectActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
