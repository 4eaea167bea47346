/*
 * Posts LoginStateEvent(true) on the default EventBus so that subscribers reload, then closes the
 * order detail screen.
 */
package com.order;

import android.view.View;

import com.event.LoginStateEvent;

import de.greenrobot.event.EventBus;

class CloseAndRefreshClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CloseAndRefreshClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new LoginStateEvent(true));
        activity.finish();
    }
}
