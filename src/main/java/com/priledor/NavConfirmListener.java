/*
 * Positive-button handler for the navigation download prompt; it asks its StationViewHolder to run
 * startLocating.
 */
package com.priledor;

import android.content.DialogInterface;

class NavConfirmListener implements DialogInterface.OnClickListener{
    final StationViewHolder owner;

    NavConfirmListener(StationViewHolder holder) {
        this.owner =  holder;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        owner.startLocating();
    }
}
