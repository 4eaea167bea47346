package com.drabera.urent.dialog;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

/**
 * 下啦、上啦刷新
 */
class MeDaiJinRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MeDaiJinActivity activity;

    MeDaiJinRefreshListener(MeDaiJinActivity activity) {
        this.activity = activity;
    }

    /**
     * 下啦刷新
     *
     * @param refreshView 被刷新的View
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refreshing restarts from page 1 and loads with mode 2.
        activity.pageNo = 1;
        activity.loadVouchers(2);
    }

    /**
     * 上啦加载更多
     *
     * @param refreshView 被刷新的View
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageLoaded is cleared first: the handler's message 0 steps pageNo back while it stays
        // false.
        activity.pageLoaded = false;
        activity.loadVouchers(0);

    }
}
