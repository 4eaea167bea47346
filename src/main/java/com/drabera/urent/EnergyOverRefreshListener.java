/*
 * Maps pull gestures on EnergyOver's list to loads: pull-down resets pageNo to 1 and calls
 * loadPage(0), and pull-up calls loadPage(1).
 */
package com.drabera.urent;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

/** 下拉刷新事件监听 */
class EnergyOverRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final EnergyOver over;

    EnergyOverRefreshListener(EnergyOver over) {
        this.over = over;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.over.pageNo = 1;
        this.over.loadPage(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Clearing loading first lets the handler step pageNo back if this pull-up brings no
        // items.
        this.over.loading = false;
        this.over.loadPage(1);
    }
}
