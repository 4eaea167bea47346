/*
 * Updates the activity's list, page number and refresh view in response to four message codes, on
 * the thread that created this handler. Codes 0 and 3 redraw the list through the adapter. Code 1
 * handles a failed load. Code 2 calls loadCoupons with 1. Every code except 2 ends both the
 * pull-down and the pull-up refresh.
 */
package com.drabera.urent.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabera.urent.R;

class CouponHandler extends Handler {
    final MeYouHuiActivity activity;

    CouponHandler(MeYouHuiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // When loadSucceeded is false and pageNo is above 1, this steps pageNo back by
                // one. For example, 3 becomes 2 while 1 stays 1, so pageNo never falls below 1.
                if (!activity.loadSucceeded && activity.pageNo > 1) {
                    activity.pageNo = activity.pageNo - 1;
                }
                activity.adapter.notifyDataSetChanged();
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();
                activity.updateRefreshTime();
                break;
            }
            case 1: {
                if (!activity.loadSucceeded && activity.pageNo > 1) {
                    activity.pageNo = activity.pageNo - 1;
                }
                // The failure toast shows only when loadMode is 0. With mode 1 or any other value,
                // the failure is silent.
                if (activity.loadMode != 1) {
                    if (activity.loadMode == 0) {
                        Toast.makeText(activity.getApplicationContext(), "加载数据失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();
                break;
            }
            case 2: {
                activity.loadCoupons(1);
                break;
            }
            case 3: {
                activity.adapter.notifyDataSetChanged();
                if (activity.loadMode == 1) {
                    activity.refreshListView.onPullDownRefreshComplete();
                    activity.refreshListView.onPullUpRefreshComplete();
                    // Both branches turn off further loading. Only loadMode 1 also shows the
                    // no-more-data toast.
                    activity.refreshListView.setHasMoreData(false);
                    Toast.makeText(activity.getApplicationContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                } else {
                    activity.refreshListView.onPullDownRefreshComplete();
                    activity.refreshListView.onPullUpRefreshComplete();
                    activity.refreshListView.setHasMoreData(false);
                }
                break;
            }
        }
    }
}
