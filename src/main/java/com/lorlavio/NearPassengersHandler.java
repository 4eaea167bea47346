/*
 * Applies nearby-passengers list results by message code on the handler's thread: 0 shows loaded
 * data, 1 reports a failure, 2 reloads, and 3 reports that no more data came. The response and
 * error listeners post these codes after a network result, and codes 0, 1 and 3 end both
 * pull-to-refresh states so the indicators stop.
 */
package com.lorlavio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabera.urent.R;

class NearPassengersHandler extends Handler {

	final NearPassengersActivity activity;

	NearPassengersHandler(NearPassengersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0:刷新数据
		case 0:
			// Steps back a page that brought no data, e.g. pageNo 3 with hasData false becomes 2;
			// page 1 is never lowered.
			if (!(activity.hasData) && activity.pageNo > 1) {
				activity.pageNo--;
			}
			activity.adapter.notifyDataSetChanged();

			// Both refresh completions are called after every result, whether it succeeded or failed.
			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();

			activity.refreshDisplay();
			break;

		// 1:刷新失败
		case 1:
			if (activity.type == 1) {
			} else if (activity.type == 0) {
				Toast.makeText(activity.getApplicationContext(), "加载数据失败，请重试！", Toast.LENGTH_SHORT).show();
			}

			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();
			break;

		// 2:再次加载
		case 2:
			activity.loadData(1);
			break;

		// 3:没有更多数据了
		case 3:
			activity.adapter.notifyDataSetChanged();

			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();
			// Type 1 switches off further pull-up loading with setHasMoreData(false); any other
			// type only shows the empty-result text.
			if (activity.type == 1) {
				activity.refreshView.setHasMoreData(false);
				Toast.makeText(activity, R.string.no_more_data, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, R.string.empty_cartypesearch_data, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
