/*
 * Pull down resets pageNo to 1 before calling loadPage(0); pull up leaves pageNo as it is here and
 * calls loadPage(1).
 */
package com.drabera.urent;

import android.widget.ListView;

import com.priledor.PullToRefreshView.PullToRefreshBase;

/** 消息列表：下拉从第一页重载，上拉加载下一页 */
class MeInformationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MeInformationActivity activity;

	MeInformationRefreshListener(MeInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageNo = 1;
		activity.loadPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Cleared before loadPage(1); MeInformationHandler reads loading when deciding whether to
		// step pageNo back.
		activity.loading = false;
		activity.loadPage(1);
	}
}
