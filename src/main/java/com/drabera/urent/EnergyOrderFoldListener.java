package com.drabera.urent;

import android.view.View;

/** 折叠按钮事件监听 */
class EnergyOrderFoldListener implements View.OnClickListener {
    final EnergyOrderDetailActivity activity;

    EnergyOrderFoldListener(EnergyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A hidden price calendar is shown with the fold icon; otherwise it is hidden with
        // fold-down.
        if (View.GONE == this.activity.priceCalendarLayout.getVisibility()) {
            this.activity.priceCalendarLayout.setVisibility(View.VISIBLE);
            this.activity.foldIcon.setImageResource(R.mipmap.icon_fold);
            return;
        }
        this.activity.priceCalendarLayout.setVisibility(View.GONE);
        this.activity.foldIcon.setImageResource(R.mipmap.icon_fold_down);
    }
}
