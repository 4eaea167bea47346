/*
 * Click handler that finishes ForgetActivity3, leaving the new-password step without submitting
 * anything.
 */
package com.drabera.urent;

import android.view.View;

class ForgetActivity3CloseListener implements View.OnClickListener {
    final ForgetActivity3 activity;

    ForgetActivity3CloseListener(ForgetActivity3 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
