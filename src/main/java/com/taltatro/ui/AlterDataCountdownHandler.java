/*
 * Runs the order-modification countdown from the messages it receives. Message 1 shows the
 * remaining modifyTime and schedules the next tick. Message 2 turns editing off, shows the expired
 * text and removes any pending refreshRunnable.
 */
package com.taltatro.ui;

import android.os.Handler;
import android.os.Message;

import com.drabera.urent.image.DateFormats;

class AlterDataCountdownHandler extends Handler {
    final CarSecKillTypeAlterDataActivity activity;

    AlterDataCountdownHandler(CarSecKillTypeAlterDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String graceTimeString = DateFormats.formatDuration(activity.modifyTime);
                activity.awayTimeText.setText("可修改订单时间还有:" + graceTimeString);
                // The value is shown first and then decremented. Example: modifyTime 2 shows 2 and
                // becomes 1, the next tick shows 1 and becomes 0, and the tick after that gets
                // message 2.
                activity.modifyTime -= 1;
                // Posting refreshRunnable again one second later keeps the countdown going until a
                // message 2 stops it.
                activity.handler.postDelayed(activity.refreshRunnable, 1000L);
                break;
            case 2:
                activity.setEditable(false);
                activity.awayTimeText.setText("订单的可修改时间已过期");
                activity.handler.removeCallbacks(activity.refreshRunnable);
                break;
        }
        super.handleMessage(msg);
    }
}
