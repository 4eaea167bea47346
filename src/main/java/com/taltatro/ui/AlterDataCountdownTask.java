/*
 * Sends callbackHandler message 2 once modifyTime is zero or below and message 1 otherwise, so the
 * handler does all the label updates and rescheduling.
 */
package com.taltatro.ui;

import android.os.Message;

class AlterDataCountdownTask implements Runnable {
    final CarSecKillTypeAlterDataActivity activity;

    AlterDataCountdownTask(CarSecKillTypeAlterDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        if (activity.modifyTime <= 0) {
            msg.what = 2;
        } else {
            msg.what = 1;
        }
        activity.callbackHandler.sendMessage(msg);
    }
}
