/*
 * Expands or collapses the price calendar section on the order detail screen and switches the fold
 * icon to match.
 */
package com.order;

import android.view.View;

import com.drabera.urent.R;

class ToggleDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ToggleDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed, so a section that is VISIBLE or INVISIBLE is hidden by
        // the click.
        if (View.GONE == activity.priceCalendarLayout.getVisibility()) {

            activity.priceCalendarLayout.setVisibility(View.VISIBLE);
            activity.foldIcon.setImageResource(R.mipmap.icon_fold);
        } else {

            activity.priceCalendarLayout.setVisibility(View.GONE);
            activity.foldIcon.setImageResource(R.mipmap.icon_fold_down);
        }
    }
}
