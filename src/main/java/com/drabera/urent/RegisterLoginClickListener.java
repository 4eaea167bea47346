/*
 * Leaves the registration screen: it hides the keyboard attached to the phone field, then finishes
 * RegisterActivity, returning to the screen below it.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.image.UserSession;

class RegisterLoginClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterLoginClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        UserSession.hideKeyboard(this.activity, this.activity.phoneEdit);
        this.activity.finish();
    }
}
