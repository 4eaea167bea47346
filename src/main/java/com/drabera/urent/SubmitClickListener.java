/*
 * Click handler that delegates to the order-submit activity's returnToSortPage; it keeps no state
 * of its own.
 */
package com.drabera.urent;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AutoOrderSubmitActivity activity;

    SubmitClickListener(AutoOrderSubmitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.returnToSortPage();
    }
}
