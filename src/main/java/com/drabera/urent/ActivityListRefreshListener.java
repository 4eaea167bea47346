/*
 * Pull-to-refresh callbacks for the activity list: pulling down goes back to page 1 and reloads,
 * and pulling up moves to the next page and loads it.
 */
package com.drabera.urent;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

class ActivityListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ActivityListActivity activity;

    ActivityListRefreshListener(ActivityListActivity activity) {
        this.activity=activity;
    }

    // 下拉刷新
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        activity.pageNo = 1;
        // Pull-down passes 0 and pull-up passes 1 to loadData, so the activity can tell a fresh
        // load from a next-page load.
        activity.loadData(0);
    }
    // 上拉加载下一页
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        activity.loading = false;
        // Moves, for example, from page 3 to page 4 before that page is requested.
        activity.pageNo = activity.pageNo + 1;
        activity.loadData(1);
    }
}
