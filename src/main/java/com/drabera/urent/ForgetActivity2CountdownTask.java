/*
 * Runnable that ticks ForgetActivity2's resend countdown once per second and shows the seconds
 * left on the disabled send button.
 */
package com.drabera.urent;

class ForgetActivity2CountdownTask implements Runnable {

    final ForgetActivity2 activity;

    ForgetActivity2CountdownTask(ForgetActivity2 activity) {
        this.activity = activity;
    }

    public void run() {
        // countdown counts elapsed seconds upward; e.g. countdown 15 shows 45, and at 60 the label
        // shows 0 and resetCountdown runs instead of a repost.
        long time = 60L- this.activity.countdown;
        this.activity.sendButton.setText(String.valueOf(time)
                + "秒后可重发");
        this.activity.sendButton.setClickable(false);
        if (this.activity.countdown < 60L)
            this.activity.handler.postDelayed(this, 1000L);
        else
            this.activity.resetCountdown();
        this.activity.countdown = (this.activity.countdown + 1);
    }
}
