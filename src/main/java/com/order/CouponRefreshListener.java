/*
 * Maps the list's pull gestures to coupon loads: pull-down restarts at page 1 with type 0, and
 * pull-up advances one page with type 1.
 */
package com.order;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OrderUseCouponActivity activity;

    CouponRefreshListener(OrderUseCouponActivity activity)
    {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.pageIndex = 1;
        activity.loadCoupons(0);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Cleared here so CouponHandler can roll pageIndex back if no page gets stored for this
        // request.
        activity.pageLoaded = false;
        activity.pageIndex += 1;
        activity.loadCoupons(1);
    }
}
