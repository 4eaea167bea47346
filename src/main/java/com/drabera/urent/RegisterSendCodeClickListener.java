/*
 * Forwards clicks on the bound view to RegisterActivity.onGetCodeClick, with no checks or state of
 * its own.
 */
package com.drabera.urent;

import android.view.View;

class RegisterSendCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSendCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.onGetCodeClick();
    }
}
