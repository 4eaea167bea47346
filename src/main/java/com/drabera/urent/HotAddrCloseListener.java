/*
 * Click handler that finishes HotAddrSelectActivity without setting any result.
 */
package com.drabera.urent;

import android.view.View;

class HotAddrCloseListener implements View.OnClickListener {
    final HotAddrSelectActivity activity;

    HotAddrCloseListener(HotAddrSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
