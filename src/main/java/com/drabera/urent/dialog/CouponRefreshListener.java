/*
 * Connects the pull-to-refresh list to MeYouHuiActivity's loader: pulling down reloads from page
 * 1, and pulling up clears loadSucceeded and requests the next page.
 */
package com.drabera.urent.dialog;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MeYouHuiActivity activity;

    CouponRefreshListener(MeYouHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageNo = 1;
        activity.loadCoupons(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cleared so that CouponHandler rolls pageNo back unless the reply adds coupons.
        activity.loadSucceeded = false;
        activity.loadCoupons(1);
    }
}
