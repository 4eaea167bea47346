/*
 * Closes the third registration screen by finishing RegisterActivity3 whenever the bound view is
 * clicked.
 */
package com.drabera.urent;

import android.view.View;

class Register3CloseClickListener implements View.OnClickListener {
    final RegisterActivity3 activity;

    Register3CloseClickListener(RegisterActivity3 activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
