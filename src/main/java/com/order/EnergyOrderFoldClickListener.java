/*
 * Toggles the price calendar section of the order detail activity by reading and writing its
 * priceCalendarLayout and foldIcon fields directly, so both must be set before the first click.
 */
package com.order;

import android.view.View;

import com.drabera.urent.R;

class EnergyOrderFoldClickListener implements View.OnClickListener {
    final EnergyOrderDetail2Activity activity;

    EnergyOrderFoldClickListener(EnergyOrderDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as hidden. An INVISIBLE layout is treated as shown and collapses to
        // GONE. The fold icon always follows the new state.
        if (View.GONE == this.activity.priceCalendarLayout.getVisibility()) {
            this.activity.priceCalendarLayout.setVisibility(View.VISIBLE);
            this.activity.foldIcon.setImageResource(R.mipmap.icon_fold);

        } else {
            this.activity.priceCalendarLayout.setVisibility(View.GONE);
            this.activity.foldIcon.setImageResource(R.mipmap.icon_fold_down);
        }
    }
}
