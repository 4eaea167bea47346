/*
 * One countdown tick. It sends message 2 once payTimes reaches 0 or below and message 1 otherwise,
 * leaving every state change to PayCountdownHandler.
 */
package com.order;

import android.os.Message;

class PayCountdownTask implements Runnable{

    final  PayStyleSelectActivity activity;

    PayCountdownTask(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        if (activity.payTimes <= 0L)
        {
            msg.what = 2;
            this.activity.resultHandler.sendMessage(msg);
            return;
        }

        msg.what = 1;
        activity.resultHandler.sendMessage(msg);
    }
}
