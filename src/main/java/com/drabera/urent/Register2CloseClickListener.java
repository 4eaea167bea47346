/*
 * Closes the second registration screen by finishing RegisterActivity2 whenever the bound view is
 * clicked.
 */
package com.drabera.urent;

import android.view.View;

class Register2CloseClickListener implements View.OnClickListener {
    final RegisterActivity2 activity;

    Register2CloseClickListener(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
