/*
 * Click handler that finishes HotCarAddrActivity.
 */
package com.drabera.urent;

import android.view.View;

class HotCarAddrCloseListener implements View.OnClickListener {
    final HotCarAddrActivity activity;

    HotCarAddrCloseListener(HotCarAddrActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
