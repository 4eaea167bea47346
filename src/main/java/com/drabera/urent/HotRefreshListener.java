package com.drabera.urent;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

/**
 * Pull down reloads the first page of hot cars, pull up loads the next page.
 */
class HotRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final HotFragment fragment;

	HotRefreshListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageNo = 1;
		fragment.loadHotCars(true, fragment.pageNo);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadHotCars(false, fragment.pageNo + 1);
	}
}
