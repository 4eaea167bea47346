/*
 * Turns each message's what code into updates on the owning activity: it may step pageNo back,
 * refreshes the adapter, ends both pull directions of the refresh view, and shows a toast for some
 * codes and load modes. Any other code returns without effect.
 */
package com.drabera.urent;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 消息列表消息处理：0 已加载，1 加载失败，3 没有更多 */
class MeInformationHandler extends Handler {
	final MeInformationActivity activity;

	MeInformationHandler(MeInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// pageNo steps back by one only while loading is false and pageNo is above 1, so
				// it never drops below 1; for example 3 becomes 2, but 1 stays 1.
				if (!(activity.loading || activity.pageNo <= 1)) {
					activity.pageNo--;
				}
				activity.adapter.notifyDataSetChanged();
				activity.refreshView.onPullDownRefreshComplete();
				activity.refreshView.onPullUpRefreshComplete();
				activity.updateRefreshTime();
				return;
			case 1:
				if (!(activity.loading || activity.pageNo <= 1)) {
					activity.pageNo--;
				}
				if (activity.loadMode == 0) {
					Toast.makeText(activity.getApplicationContext(), "加载数据失败，请重试！", Toast.LENGTH_SHORT).show();
				}
				activity.refreshView.onPullDownRefreshComplete();
				activity.refreshView.onPullUpRefreshComplete();
				return;
			case 3:
				activity.adapter.notifyDataSetChanged();
				activity.refreshView.onPullDownRefreshComplete();
				activity.refreshView.onPullUpRefreshComplete();
				if (activity.loadMode == 1) {
					activity.refreshView.setHasMoreData(false);
					Toast.makeText(activity.getApplicationContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
				}
				return;
			default:
				return;
		}
	}
}
