/*
 * Drives OrderFragment paging from the pull-to-refresh list. Pulling down resets pageNo to 1 and
 * requests with both flags true. Pulling up advances pageNo and requests with both flags false.
 */
package com.drabera.urent;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>	{
	final OrderFragment fragment;
	OrderRefreshListener(OrderFragment fragment)	{this.fragment=fragment;}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageNo = 1;
		OrderFragment.requestOrders(fragment, true, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNo is incremented before the request, e.g. from 1 to 2.
		fragment.pageNo++;
		OrderFragment.requestOrders(fragment, false, false);
	}
}
