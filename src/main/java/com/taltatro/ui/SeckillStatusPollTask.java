/*
 * Runs once per tick for the status screen. In state 1 it counts payTimeLeft down in seconds and
 * reschedules itself until the count reaches zero. In any other state it counts ticks, sends a
 * status query only when needRequery is set, and reschedules one second later.
 */
package com.taltatro.ui;

import java.util.Map;

class SeckillStatusPollTask implements Runnable {
    final CarSeckillStatusResultActivity activity;

    SeckillStatusPollTask(CarSeckillStatusResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.state == 1) {
            activity.payTimeLeft--;
            activity.handler.postDelayed(activity.pollTask, 1000L);
            if (activity.payTimeLeft == 0) {
                activity.handler.removeCallbacks(activity.pollTask);
            }
        } else {
            // Re-query every fifth tick while the server still reports the order as queued
            if (activity.pollCount % 5 == 0 && activity.needRequery) {
                Map<String, String> params = activity.buildParams(activity.activityOrderId);
                activity.postRequest(params, activity.queryUrl);
                // Cleared right after sending, so the next query waits for another 199 reply.
                // Example: a reply arriving at pollCount 7 is acted on at tick 10.
                activity.needRequery = false;
            }
            activity.pollCount++;
            activity.handler.postDelayed(activity.pollTask, 1000L);
        }
    }
}
