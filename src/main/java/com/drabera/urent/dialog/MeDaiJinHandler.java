package com.drabera.urent.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabera.urent.R;

/**
 * 消息Handler
 */
class MeDaiJinHandler extends Handler {

    /**
     * Message codes: 0 means the list changed, 1 a load failed, 2 reload with mode 1, 3 an empty
     * page.
     */
    final MeDaiJinActivity activity;

    MeDaiJinHandler(MeDaiJinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                // Undoes the page step when no items were loaded, but never goes below page 1.
                if (!activity.pageLoaded) {
                    if (activity.pageNo > 1)
                        activity.pageNo -= 1;
                }

                activity.adapter.notifyDataSetChanged();
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();

                activity.updateRefreshTime();

                break;
            case 1:
                // A failed next page is undone as in message 0, so the next pull-up asks for it again.
                if (!activity.pageLoaded) {
                    if (activity.pageNo > 1)
                        activity.pageNo -= 1;
                }
                // Only mode 0 shows a retry toast.
                if (activity.loadMode == 0) {
                    Toast.makeText(activity, "加载数据失败，请重试！", Toast.LENGTH_SHORT).show();
                }
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();
                break;

            case 2:
                activity.loadVouchers(1);
                break;
            case 3:
                // An empty page ends the pull in every mode; only mode 0 says there is no more. A
                // reload has emptied the list, so the list redraws.
                activity.adapter.notifyDataSetChanged();
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();
                if (activity.loadMode == 0) {
                    activity.refreshListView.setHasMoreData(false);
                    Toast.makeText(activity, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



}
