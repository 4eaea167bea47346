/*
 * Applies nearby-car list results by message code on the handler's thread: 0 shows loaded data, 1
 * reports a failure, 2 restarts from page 1, and 3 reports that no more data came. Codes 0, 1 and
 * 3 end both pull-to-refresh states so the indicators stop.
 */
package com.lorlavio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabera.urent.R;

class NearbyCarHandler extends Handler {

	final NearbyCarActivity activity;

	NearbyCarHandler(NearbyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0:刷新数据
		case 0:
			// After a load-more (isRefresh false) the page steps back, e.g. pageNo 4 becomes 3;
			// page 1 is left alone.
			if (!(activity.isRefresh) && activity.pageNo > 1) {
				activity.pageNo--;
			}
			activity.adapter.notifyDataSetChanged();

			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();

			activity.refreshDisplay();
			break;

		// 1:刷新失败
		case 1:
			if (activity.type == 1) {
			} else if (activity.type == 0) {
				Toast.makeText(activity.getApplicationContext(), "加载数据失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}

			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();
			break;

		// 2:再次加载
		case 2:
			// Resetting pageNo to 1 before loadData(0) makes this the same full reload that a
			// pull-down starts.
			activity.pageNo = 1;
			activity.loadData(0);
			break;

		// 3:没有更多数据了
		case 3:
			activity.adapter.notifyDataSetChanged();

			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();
			// Type 1 switches off pull-up loading and shows the no-more-data text; other types
			// show the empty-list text.
			if (activity.type == 1) {
				activity.refreshView.setHasMoreData(false);
				Toast.makeText(activity.getApplicationContext(),
						R.string.no_more_data, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						R.string.empty_newslist_data, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
