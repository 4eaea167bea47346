/*
 * Handles one page of the order list for DistributeOver. A failed or unparsable reply only stops
 * the refresh indicator. A refresh, or page 1, clears orderList first. An empty page then redraws
 * the list, stops refreshing and shows a no-more-data toast. A non-empty page requests the car
 * type, appends the orders and redraws the list.
 */
package com.drabera.urent;

import java.util.List;

import android.widget.Toast;

import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;
import com.elvalia.RentalItem;
import com.drabera.urent.image.ResponseParser;

class DistributeOverDataListener implements com.android.volley.Response.Listener<String> {
    final DistributeOver over;
    final JsonCreator.BeanFactory factory;
    final boolean isRefresh;

    DistributeOverDataListener(DistributeOver over, JsonCreator.BeanFactory factory, boolean isRefresh) {
        this.over = over;
        this.factory = factory;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(String response) {
        ApiResult result = ResponseParser.parseResponse(this.over, response, this.factory);
        if (result == null || !result.isSuccess()) {
            this.over.finishRefresh();
            return;
        }
        // A successful reply is expected to carry a non-null list here, because isEmpty is called
        // on it next.
        List orders = (List) result.getData();
        if (this.isRefresh || this.over.pageNo == 1) {
            this.over.orderList.clear();
        }
        if (orders.isEmpty()) {
            this.over.adapter.notifyDataSetChanged();
            this.over.finishRefresh();
            Toast.makeText(this.over, "没有更多数据了", Toast.LENGTH_SHORT).show();
            return;
        }
        DistributeOver distributeOver = this.over;
        // The car-type request is issued for every non-empty page, later pages included, before
        // the orders are appended.
        distributeOver.requestCarList("/front/carType/get.do?", RentalItem.CREATOR);
        this.over.orderList.addAll(orders);
        this.over.adapter.notifyDataSetChanged();
        this.over.finishRefresh();
    }
}
