/*
 * Applies the search screen's UI updates for message codes posted by the load listeners: 0 after
 * rows were added or a non-200 reply, 1 after a failed request, 3 when a page came back empty, and
 * 2, which calls loadPage(1). Every code except 2 ends both pull-to-refresh indicators. Codes 0
 * and 1 step pageIndex back when pageLoaded is still false, so an unloaded next page is requested
 * again.
 */
package com.car;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabera.urent.R;

class CarTypeSearchHandler extends Handler {
	
	final CarTypeSearchActivity activity;
	
	CarTypeSearchHandler(CarTypeSearchActivity a) {
		activity = a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!activity.pageLoaded && activity.pageIndex > 1){
				activity.pageIndex--;
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			activity.updateRefreshTime();
			break;
		case 1:
			if (!activity.pageLoaded && activity.pageIndex > 1){
				activity.pageIndex--;
			}
			// The condition reduces to loadType == 0, so only the pull-down load shows the failure
			// toast; a failed pull-up just ends the indicators.
			if (activity.loadType != 1 && activity.loadType == 0) {
				Toast.makeText(activity.getApplicationContext(), "加载数据失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			break;
		case 2 :
			activity.loadPage(1);
			break;
		case 3 :
			activity.adapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			// 上拉加载时提示已无更多数据
			if (activity.loadType == 1){
					activity.refreshListView.setHasMoreData(false);
					Toast.makeText(activity, R.string.no_more_data, Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(activity, R.string.empty_cartypesearch_data, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
