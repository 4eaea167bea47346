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
		// The response listener sets pageNo to 1 when the first page arrives.
		fragment.loadHotCars(true, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadHotCars(false, fragment.pageNo + 1);
	}
}
