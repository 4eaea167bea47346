/*
 * Handles a returned body for the activity list. It dismisses the loading dialog and parses the
 * body into an ApiResult using the given factory. On success it rewrites the activity's shared
 * item list in place, so the adapter, which holds the same list, sees the change after
 * notifyDataSetChanged.
 */
package com.taltatro;

import android.widget.Toast;

import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;
import com.android.volley.Response;
import com.drabera.urent.image.ResponseParser;

import java.util.List;

 class MainSelectResponseListener implements Response.Listener<String> {
    final CarSeckillMainSelectActivity activity;
        final JsonCreator.BeanFactory factory;

        /**
         * Keeps a direct reference to the activity because it writes that activity's
         * package-private list, adapter and dialog fields.
         */
        MainSelectResponseListener(CarSeckillMainSelectActivity activity, JsonCreator.BeanFactory factory) {
            this.activity = activity;
            this.factory = factory;
        }

    /**
     * Parses the body with the factory given at construction. Only a successful result changes the
     * list; otherwise the items stay as they were and only the refresh is finished.
     */
    @Override
    public void onResponse(String json) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ApiResult result = ResponseParser.parseResponse(activity, json, factory);
        if (result != null && result.isSuccess()){
            List responseList = (List) result.getData();
            // The list is cleared before the empty check. An empty successful result therefore
            // blanks the screen and shows a toast instead of keeping stale items.
            activity.seckillItems.clear();
            if (responseList.isEmpty()) {
                activity.finishRefresh();
                activity.adapter.notifyDataSetChanged();
                Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                activity.seckillItems.addAll(responseList);
                activity.adapter.notifyDataSetChanged();
                activity.finishRefresh();
            }
        } else {
            activity.finishRefresh();
        }
    }
}
