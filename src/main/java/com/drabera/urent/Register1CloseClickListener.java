/*
 * Closes the first registration screen by finishing RegisterActivity1 whenever the bound view is
 * clicked.
 */
package com.drabera.urent;

import android.view.View;

class Register1CloseClickListener implements View.OnClickListener {
    final RegisterActivity1 activity;

    Register1CloseClickListener(RegisterActivity1 activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
