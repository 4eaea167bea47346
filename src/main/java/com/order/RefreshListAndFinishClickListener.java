/*
 * Click handler that asks any order list subscribed to EventBus to reload and then closes the
 * order detail activity; the clicked view is not read.
 */
package com.order;

import android.view.View;

import com.event.OrderListRefreshEvent;

import de.greenrobot.event.EventBus;

class RefreshListAndFinishClickListener implements View.OnClickListener {
    final EnergyOrderDetail2Activity activity;

    RefreshListAndFinishClickListener(EnergyOrderDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The OrderListRefreshEvent goes to EventBus.getDefault().post before the activity finishes.
        EventBus.getDefault().post(new OrderListRefreshEvent());
        this.activity.finish();
    }
}
