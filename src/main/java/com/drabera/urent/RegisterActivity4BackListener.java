/*
 * Click handler that finishes RegisterActivity4, closing that screen without saving or sending
 * anything.
 */
package com.drabera.urent;

import android.view.View;

class RegisterActivity4BackListener implements View.OnClickListener {
    final RegisterActivity4 activity;

    RegisterActivity4BackListener(RegisterActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
