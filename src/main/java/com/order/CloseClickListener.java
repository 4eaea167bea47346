/*
 * Close button for the offline payment application screen; it finishes the activity without
 * posting a refresh event.
 */
package com.order;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OfflinePayApplyActivity activity;


    CloseClickListener(OfflinePayApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
