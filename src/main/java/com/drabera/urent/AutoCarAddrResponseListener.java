/*
 * Handles the address-list reply for the selection screen. It closes the loading dialog and parses
 * the body with the supplied bean factory. On success it refills the activity's addressList with
 * either the borrow items or the return items of the OrderList, then sorts them by distance. A
 * null or unsuccessful result only shows a network toast.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;
import com.elvalia.OrderList;
import com.drabera.urent.image.ResponseParser;
import com.tools.AppUtils;

class AutoCarAddrResponseListener implements Response.Listener<String> {
    final AutoCarAddrSelectActivity activity;
    final JsonCreator.BeanFactory parser;

    AutoCarAddrResponseListener(AutoCarAddrSelectActivity activity, JsonCreator.BeanFactory parser) {
        this.activity = activity;
        this.parser = parser;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ApiResult apiResult = ResponseParser.parseResponseObject(activity, response, parser);
        if (apiResult != null && apiResult.isSuccess()) {
            BaseBean baseBean = (BaseBean) apiResult.getData();
            // A successful result whose data is not an OrderList is ignored without any message.
            if (baseBean instanceof OrderList) {
                activity.areaType = (OrderList) baseBean;
                // constantType picks the side: 0 loads the borrow items and 1 loads the return
                // items. Any other value leaves addressList unchanged, although areaType has
                // already been stored.
                if (activity.constantType == 0) {
                    activity.addressList.clear();
                    activity.addressList.addAll(activity.areaType.getBorrowItems());
                    activity.sortByDistance(activity.addressList);

                } else if (activity.constantType == 1) {
                    activity.addressList.clear();
                    activity.addressList.addAll(activity.areaType.getBackItems());
                    activity.sortByDistance(activity.addressList);
                }
            }
        }  else {
            AppUtils.showToastMessage(activity, "无法连接网络,请稍后...");
        }
    }
}
