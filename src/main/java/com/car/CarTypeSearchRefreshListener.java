/*
 * Turns pull gestures into loads. Pull-down restarts at page 1 with loadPage(0); pull-up clears
 * pageLoaded so the handler rolls back pageIndex unless rows arrive, then calls loadPage(1).
 */
package com.car;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

class CarTypeSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final CarTypeSearchActivity activity;
	
	CarTypeSearchRefreshListener(CarTypeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex=1;
		activity.loadPage(0);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageLoaded is cleared before requesting the next page.
		activity.pageLoaded = false;
		activity.loadPage(1);
	}
}
