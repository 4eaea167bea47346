/*
 * Click handler that calls resetCountdown on ForgetActivity2 before finishing it, so the resend
 * countdown stops when the screen closes.
 */
package com.drabera.urent;

import android.view.View;

class ForgetActivity2CloseListener implements View.OnClickListener {

    final ForgetActivity2 activity;

    ForgetActivity2CloseListener(ForgetActivity2 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.resetCountdown();
        this.activity.finish();
    }
}
