/*
 * One listener serves two requests of the address screen, and a null bean factory is what tells
 * them apart. With no parser, the body is the order-submission reply, read as raw JSON and routed
 * by its code. With a parser, the body is location data, parsed into an OrderList and stored on
 * the activity as locationInfo.
 */
package com.drabera.urent;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;
import com.elvalia.OrderList;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;

class AutoCarAddressResponseListener implements Response.Listener<String> {
    final AutoCarAddressActivity activity;
    final JsonCreator.BeanFactory parser;

    AutoCarAddressResponseListener(AutoCarAddressActivity activity, JsonCreator.BeanFactory parser) {
        this.activity = activity;
        this.parser = parser;
    }

    @Override
    public void onResponse(String response) {
        // Without a parser the response belongs to the order submission
        if (parser == null) {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            JSONObject jsonObject;
            String orderId;
            try {
                jsonObject = new JSONObject(response);

                // code is read as a string and parsed to an int: 200 opens the order page with
                // order_id, 300 sends the user to login, and any other value shows the server's
                // datas text. A missing key throws JSONException, which the catch turns into a
                // parse-error toast.
                if (Integer.parseInt(jsonObject.getString("code")) == 200) {
                    orderId = jsonObject.getString("order_id");
                    activity.openOrderPage(orderId);

                } else if (Integer.parseInt(jsonObject.getString("code")) == 300) {
                    UserSession.goToLogin(activity);

                } else {
                    AppUtils.showToastMessage(activity, jsonObject.getString("datas"));
                }
            } catch (JSONException e) {
                AppUtils.showToastMessage(activity, "数据解析异常!");
                e.printStackTrace();
            }
        } else {
            // This path never touches the loading dialog. A failed or non-OrderList result leaves
            // locationInfo as it was, with no message shown.
            ApiResult apiResult = ResponseParser.parseResponseObject(activity,
                    response, parser);
            if (apiResult != null && apiResult.isSuccess()) {
                BaseBean baseBean = (BaseBean) apiResult.getData();
                if (baseBean instanceof OrderList) {
                    activity.locationInfo = (OrderList) baseBean;
                }
            }             
        }
    }
}
