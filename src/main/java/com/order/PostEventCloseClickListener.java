/*
 * Posts OrderListRefreshEvent so that order lists reload, then closes the offline payment
 * application screen.
 */
package com.order;

import android.view.View;

import com.event.OrderListRefreshEvent;

import de.greenrobot.event.EventBus;

class PostEventCloseClickListener implements View.OnClickListener {
    final OfflinePayApplyActivity activity;


    PostEventCloseClickListener(OfflinePayApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new OrderListRefreshEvent());
        activity.finish();
    }
}
