/*
 * One tick of the 60-second resend countdown on RegisterActivity2, reposted through the activity's
 * handler once a second.
 */
package com.drabera.urent;

class Register2CountdownRunnable implements Runnable {
    final RegisterActivity2 activity;

    Register2CountdownRunnable(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // countdownState counts ticks: at 0 the button shows 60, at 59 it shows 1, and at 60 it
        // shows 0 and stopCountdown runs instead of a repost.
        long time = 60 - this.activity.countdownState;
        this.activity.sendButton.setText(new StringBuilder(String.valueOf(time)).toString() + "秒后可重发");
        this.activity.sendButton.setClickable(false);
        if (this.activity.countdownState < 60) {
            this.activity.handler.postDelayed(this, 1000L);
        } else {
            this.activity.stopCountdown();
        }
        RegisterActivity2 registerActivity2 = this.activity;
        // The increment comes after the stop branch, so it also follows any reset made inside
        // stopCountdown.
        registerActivity2.countdownState++;
    }
}
