/*
 * Click handler that hands everything to the activity's showOverConfirm, with no state change of
 * its own.
 */
package com.drabera.urent;

import android.view.View;

class AutoOrderRetryClickListener implements View.OnClickListener {
    final AutoOrderActivity activity;

    AutoOrderRetryClickListener(AutoOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOverConfirm();
    }
}
