/*
 * One-shot layout callback that measures the gap between the first two indicator dots into
 * pageWidth, then removes itself from pointSelected's tree observer.
 */
package com.drabera.urent;

import android.view.ViewTreeObserver;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;

    GuideLayoutListener(GuideActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // 计算间距
        activity.pageWidth = activity.pointContainer.getChildAt(1)
                .getLeft()
                - activity.pointContainer.getChildAt(0).getLeft();

        // 移除监听
        activity.pointSelected.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
