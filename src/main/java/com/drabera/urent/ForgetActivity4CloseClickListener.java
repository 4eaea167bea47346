/*
 * Close handler for the final reset screen: it sends the user to login through
 * UserSession.goToLogin, then finishes ForgetActivity4.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.image.UserSession;

class ForgetActivity4CloseClickListener implements View.OnClickListener {
    final ForgetActivity4 activity;

    ForgetActivity4CloseClickListener(ForgetActivity4 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        UserSession.goToLogin(activity);
        activity.finish();
    }
}
