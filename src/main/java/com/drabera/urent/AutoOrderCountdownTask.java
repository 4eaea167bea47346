/*
 * A one-second tick, re-posted on the activity's handler, drives the 90-second wait for offers.
 * Each tick it moves the seek bar, shows the remaining seconds and polls on every fifth tick. At
 * the end it chooses the next screen.
 */
package com.drabera.urent;

import com.elvalia.CompanySureOrder;

class AutoOrderCountdownTask implements Runnable {
    final AutoOrderActivity activity;

    AutoOrderCountdownTask(AutoOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seekBar.setProgress(activity.elapsedCount);
        long remainingSeconds = 90 - activity.elapsedCount;
        activity.timeView.setText(String.valueOf(remainingSeconds) + "秒");
        if (activity.elapsedCount < 90) {
            // Poll for offers every 5 seconds while the countdown runs
            if (activity.elapsedCount % 5 == 0) {
                activity.postRequest(activity.buildOrderDetailParams(activity.locationCode),
                        CompanySureOrder.COMPANY_SURE_PATH, CompanySureOrder.CREATOR, 2);
            }
            activity.handler.postDelayed(this, 1000L);
        } else if (activity.waitedSeconds == 0 && activity.running) {
            activity.goToOver("noTakeOrder");
        } else if (activity.running) {
            activity.goToSort(activity.locationCode);
        } else {
            activity.finish();
        }
        activity.elapsedCount++;
    }
}
