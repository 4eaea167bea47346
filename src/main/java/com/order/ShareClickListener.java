/*
 * Share button on the order detail screen; a click delegates to the activity's showShare.
 */
package com.order;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare();
    }
}
