/*
 * Handles PayCountdownTask's messages. Message 1 shows the remaining time, decrements payTimes by
 * one and re-posts the activity's runnable after 1000 ms. Message 2 marks the order expired, posts
 * a LoginStateEvent, shows the expired text and cancels pending posts of that runnable.
 */
package com.order;

import android.os.Handler;
import android.os.Message;

import com.drabera.urent.image.DateFormats;
import com.event.LoginStateEvent;

class PayCountdownHandler extends Handler{

    final PayStyleSelectActivity activity;

    PayCountdownHandler(PayStyleSelectActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                String cancelTime = DateFormats.formatTime(activity.payTimes);
                activity.cancelDownView.setText("支付剩余时间还有:" + cancelTime);
                activity.payTimes -= 1L;
                activity.handler.postDelayed(activity.runnable, 1000L);
                break;
            case 2:
                // -1 is the value the pay listeners check before refusing payment.
                activity.payTimes =  -1L;
                de.greenrobot.event.EventBus.getDefault().post(new LoginStateEvent(true));
                activity.cancelDownView.setText("订单可支付时间已过期");
                activity.handler.removeCallbacks(activity.runnable);
                break;
        }
        super.handleMessage(msg);
    }
}
