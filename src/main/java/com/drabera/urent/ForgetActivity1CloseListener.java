/*
 * Click handler that finishes ForgetActivity1, closing the first step of the password-reset flow.
 */
package com.drabera.urent;

import android.view.View;

class ForgetActivity1CloseListener implements View.OnClickListener {

    final ForgetActivity1 activity;

    ForgetActivity1CloseListener(ForgetActivity1 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
