/*
 * Advances the countdown of every SeckillProduct in activityList that has a non-zero
 * remainingMillis and refreshes the adapter; other list entries are skipped. The task posts itself
 * again after each pass, so it runs every second until removed from the handler.
 */
package com.taltatro.ui;

import com.taltatro.model.SeckillProduct;

class SeckillSelectRefreshTask implements Runnable {
    final CarSeckillSelectActivity activity;

    SeckillSelectRefreshTask(CarSeckillSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.activityList.size(); i++) {
            Object item = activity.activityList.get(i);
            if (!(item instanceof SeckillProduct)) {
                continue;
            }
            activity.activityItem = (SeckillProduct) item;
            // Items at exactly zero are left alone. The adapter is notified once per item that
            // ticks, not once per pass.
            if (activity.activityItem.remainingMillis != 0L) {
                activity.activityItem.tickCountdown();
                activity.seckillAdapter.notifyDataSetChanged();
            }
        }
        activity.handler.postDelayed(this, 1000L);
    }
}
