/*
 * Forwards clicks on the bound view to RegisterActivity.submitRegister, with no checks of its own.
 */
package com.drabera.urent;

import android.view.View;

class RegisterNextClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.submitRegister();
    }
}
