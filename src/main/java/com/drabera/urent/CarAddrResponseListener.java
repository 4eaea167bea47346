/*
 * Handles the site-list reply for CarAddrSelectActivity. It dismisses the loading dialog and
 * parses the body into Site items. On success it replaces addressList with them, sorts the list
 * with sortByDistance and redraws the adapter. Parse failures and unsuccessful results go to
 * ErrorHandler, and an empty list shows a toast.
 */
package com.drabera.urent;

import java.util.ArrayList;

import com.elvalia.ApiResult;
import com.elvalia.Site;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.ResponseParser;
import com.tools.AppUtils;

/** 车辆地址返回数据监听 */
class CarAddrResponseListener implements com.android.volley.Response.Listener<String> {
    final CarAddrSelectActivity activity;

    CarAddrResponseListener(CarAddrSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        ApiResult result = ResponseParser.parseResponse(this.activity, response, Site.CREATOR);
        if (result == null || !result.isSuccess()) {
            ErrorHandler.handleResult(this.activity, result);
            return;
        }
        ArrayList sites = (ArrayList) result.getData();
        if (sites == null || sites.size() <= 0) {
            AppUtils.showToastMessage(this.activity, "服务器没有数据");
            return;
        }
        // Clearing before adding replaces the previous entries rather than appending to them; on
        // an empty or failed reply the old entries stay shown.
        this.activity.addressList.clear();
        this.activity.addressList.addAll(sites);
        CarAddrSelectActivity carAddrSelectActivity = this.activity;
        carAddrSelectActivity.sortByDistance(carAddrSelectActivity.addressList);
        this.activity.addressAdapter.notifyDataSetChanged();
    }
}
