/*
 * Applies the coupon callbacks' outcomes to the list view. Message 0 follows a stored page or a
 * non-success reply, 1 a request error and 3 an empty page, while 2 starts loadCoupons(1). Cases
 * 0, 1 and 3 end both pull-to-refresh indicators so the list stops spinning.
 */
package com.order;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabera.urent.R;

class CouponHandler extends Handler {
    final OrderUseCouponActivity activity;

    CouponHandler(OrderUseCouponActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                if (activity.refreshType ==  0) {
                    Toast.makeText(activity.getApplicationContext(), "", 0).show();
                }
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();
                return;
            case 2:
                activity.loadCoupons(1);
                return;
            case 0:
                // A pull-up bumps pageIndex and clears pageLoaded. If no page was stored for that
                // request, the index rolls back one so the next pull-up retries the same page; for
                // example, 3 becomes 2. Page 1 is never decremented.
                if ((!activity.pageLoaded) && (activity.pageIndex > 1)) {
                    activity.pageIndex = (activity.pageIndex - 1);
                }
                activity.adapter.notifyDataSetChanged();
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();
                activity.updateRefreshTime();
                return;
            case 3:
                activity.adapter.notifyDataSetChanged();
                activity.refreshListView.onPullDownRefreshComplete();
                activity.refreshListView.onPullUpRefreshComplete();
                // Only for refreshType 1 does an empty page mark the list as having no more data
                // and show the no-more-data toast.
                if (activity.refreshType == 1) {
                    activity.refreshListView.setHasMoreData(false);
                    Toast.makeText(activity.getApplicationContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
