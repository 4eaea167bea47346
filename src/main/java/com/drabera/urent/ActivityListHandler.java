/*
 * Runs on the handler's thread and turns message codes into updates on the ActivityListActivity it
 * holds: 0 finishes a load by redrawing the list, stopping both pull indicators and updating the
 * shown refresh time; 1 handles a failed load; 2 starts loadData(1); 3 handles a load that brought
 * no items. Messages 0 and 1 share one rule on pageNo: when loading is false and pageNo is above
 * 1, pageNo drops by one. Other codes are ignored.
 */
package com.drabera.urent;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 活动列表消息处理 */
class ActivityListHandler extends Handler {
    final ActivityListActivity activity;

    ActivityListHandler(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Example: with loading false and pageNo 3, pageNo becomes 2. With pageNo 1, or
                // with loading true, it stays unchanged, so this step never takes pageNo below 1.
                if (!(this.activity.loading || this.activity.pageNo <= 1)) {
                    ActivityListActivity activityListActivity = this.activity;
                    activityListActivity.pageNo--;
                }
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshListView.onPullDownRefreshComplete();
                this.activity.refreshListView.onPullUpRefreshComplete();
                this.activity.updateRefreshTime();
                return;
            case 1:
                // A failed next page steps back as in message 0, so the next pull-up asks for it again.
                if (!(this.activity.loading || this.activity.pageNo <= 1)) {
                    this.activity.pageNo--;
                }
                // The toast appears only when loadType is 0; with any other loadType the failure
                // is silent apart from stopping the indicators.
                if (this.activity.loadType != 1 && this.activity.loadType == 0) {
                    Toast.makeText(this.activity.getApplicationContext(), "加载数据失败，请重试！", Toast.LENGTH_SHORT).show();
                }
                this.activity.refreshListView.onPullDownRefreshComplete();
                this.activity.refreshListView.onPullUpRefreshComplete();
                return;
            case 2:
                this.activity.loadData(1);
                return;
            case 3:
                // Only loadType 1 stops the indicators and turns off further pull-up. Other types
                // redraw the list and stop the pull-down indicator.
                if (this.activity.loadType == 1) {
                    this.activity.refreshListView.onPullDownRefreshComplete();
                    this.activity.refreshListView.onPullUpRefreshComplete();
                    this.activity.refreshListView.setHasMoreData(false);
                    Toast.makeText(this.activity.getApplicationContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshListView.onPullDownRefreshComplete();
                return;
            default:
                return;
        }
    }
}
