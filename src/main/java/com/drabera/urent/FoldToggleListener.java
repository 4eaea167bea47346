/*
 * Shows or hides the price calendar section of the order-submit screen on each click, switching
 * the fold icon to match.
 */
package com.drabera.urent;

import android.view.View;

class FoldToggleListener implements View.OnClickListener {
    final AutoOrderSubmitActivity activity;

    FoldToggleListener(AutoOrderSubmitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Only GONE counts as hidden, so an INVISIBLE layout is treated as shown and gets
        // collapsed.
        if (View.GONE == activity.priceCalendarLayout.getVisibility()) {
            activity.priceCalendarLayout.setVisibility(View.VISIBLE);
            activity.foldIcon.setImageResource(R.mipmap.icon_fold);
        } else {
            activity.priceCalendarLayout.setVisibility(View.GONE);
            activity.foldIcon.setImageResource(R.mipmap.icon_fold_down);
        }
    }
}
