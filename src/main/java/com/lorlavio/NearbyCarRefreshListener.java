/*
 * Connects pull-to-refresh gestures on the nearby-car list to NearbyCarActivity: pulling down
 * restarts at page 1 with loadData(0), and pulling up clears isRefresh, then calls loadData(1).
 */
package com.lorlavio;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

class NearbyCarRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	//activity
	final NearbyCarActivity activity;

	NearbyCarRefreshListener(NearbyCarActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// 从第一页重新加载
		activity.pageNo = 1;
		activity.loadData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 加载更多
		activity.isRefresh = false;
		activity.loadData(1);
	}

}
