/*
 * For each countdown tick, sends messageHandler message 2 once countdownSeconds is zero or below
 * and message 1 otherwise. The handler then updates the label and schedules the next tick.
 */
package com.taltatro.ui;

import android.os.Message;

class FillDataCountdownTask implements Runnable {
    final CarSecKillTypeFillDataActivity activity;

    FillDataCountdownTask(CarSecKillTypeFillDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        if (activity.countdownSeconds <= 0) {
            msg.what = 2;
            activity.messageHandler.sendMessage(msg);
        } else {
            msg.what = 1;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
