/*
 * Handles the flash-sale list reply. It closes the loading dialog, parses the body with the given
 * bean factory, and on success replaces activityList with the returned items. A non-empty list
 * also restarts refreshRunnable one second later.
 */
package com.taltatro.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;
import com.drabera.urent.image.ResponseParser;

import java.util.List;

class SeckillSelectResponseListener implements Response.Listener<String> {
    final CarSeckillSelectActivity activity;
    final JsonCreator.BeanFactory factory;

    SeckillSelectResponseListener(CarSeckillSelectActivity activity, JsonCreator.BeanFactory factory) {
        this.activity = activity;
        this.factory = factory;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ApiResult result = ResponseParser
                .parseResponse(activity, response, factory);
        // A null or unsuccessful result keeps the old list untouched and only ends the refresh.
        if (result != null && result.isSuccess()) {
            List list = (List) result.getData();
            // The list is cleared before the empty check, so an empty reply empties the screen and
            // shows a no-more-data toast.
            activity.activityList.clear();
            if (list.isEmpty()) {
                activity.finishRefresh();
                activity.seckillAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                activity.activityList.addAll(list);
                activity.seckillAdapter.notifyDataSetChanged();
                // Removing pending runs before posting leaves one scheduled countdown, even when
                // replies arrive while one is still queued.
                activity.handler.removeCallbacks(activity.refreshRunnable);
                activity.handler.postDelayed(activity.refreshRunnable, 1000L);
                activity.finishRefresh();
            }
        } else {
            activity.finishRefresh();
        }
    }
}
