/*
 * Click handler that finishes the AutoCarAddressActivity it was built with, closing that screen.
 */
package com.drabera.urent;

import android.view.View;

class AutoCarAddressCloseListener implements View.OnClickListener {
    final AutoCarAddressActivity activity;

    AutoCarAddressCloseListener(AutoCarAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
