/*
 * Updates the flash-sale countdown label on message 1 and ends the countdown on message 2. Message
 * 1 formats countdownSeconds with a prefix chosen by seckillType, decrements it, and posts counter
 * again a second later. Message 2 shows the expired text and removes pending counter runs.
 */
package com.taltatro.ui;

import android.os.Handler;
import android.os.Message;

import com.drabera.urent.image.DateFormats;

class FillDataCountdownHandler extends Handler {
    final CarSecKillTypeFillDataActivity activity;

    FillDataCountdownHandler(CarSecKillTypeFillDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String graceTimeString = DateFormats.formatDuration(activity.countdownSeconds);
                // Type 1 counts toward the sale's end and type 2 toward its start. Any other type
                // keeps the previous text but still counts down.
                if (activity.seckillType == 1) {
                    activity.awayTimeText.setText("距离抢购结束还有:" + graceTimeString);
                }
                if (activity.seckillType == 2) {
                    activity.awayTimeText.setText("距离抢购开始还有:" + graceTimeString);
                }
                // The decrement comes after display. Example: 1 is shown and becomes 0, and the
                // next run of counter sends message 2.
                activity.countdownSeconds -= 1;
                activity.handler.postDelayed(activity.counter, 1000L);
                break;
            case 2:
                activity.awayTimeText.setText("订单已过期");
                activity.handler.removeCallbacks(activity.counter);
                break;
        }
        super.handleMessage(msg);
    }
}
