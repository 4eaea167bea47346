/*
 * Negative-button handler for the navigation download prompt; tapping it does nothing beyond the
 * dialog's own dismissal.
 */
package com.priledor;

import android.content.DialogInterface;

class NavCancelListener implements DialogInterface.OnClickListener {
    final StationViewHolder owner;

    NavCancelListener(StationViewHolder holder) {
        this.owner = holder;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }
}
