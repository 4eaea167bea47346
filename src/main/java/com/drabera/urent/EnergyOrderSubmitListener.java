/*
 * Handles replies to order requests from EnergyOrderDetailActivity. The body is parsed as one
 * object with the given factory, and the loading dialog is dismissed. Failures split three ways:
 * 504 opens EnergyOver and closes this screen, 508 asks LoginHelper for a new token, and any other
 * code goes to ErrorHandler. On success, EnergyOrderDetail data is bound into the screen. Any
 * other data counts as a placed order: the listener posts an event, logs the order to analytics
 * and opens the success screen.
 */
package com.drabera.urent;

import android.content.Intent;

import com.elvalia.ApiResult;
import com.elvalia.EnergyOrderDetail;
import com.elvalia.JsonCreator;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;
import com.event.OrderChangedEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class EnergyOrderSubmitListener implements com.android.volley.Response.Listener<String> {
    final EnergyOrderDetailActivity activity;
    final JsonCreator.BeanFactory factory;
    final String requestUrl;

    EnergyOrderSubmitListener(EnergyOrderDetailActivity activity, JsonCreator.BeanFactory factory, String requestUrl) {
        this.activity = activity;
        this.factory = factory;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onResponse(String response) {
        ApiResult result = ResponseParser.parseResponseObject(this.activity, response, this.factory);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        if (result == null || !result.isSuccess()) {
            if (result != null && result.getCode() == 504) {
                this.activity.startActivity(new Intent(this.activity, EnergyOver.class));
                this.activity.finish();
            } else if (result != null && result.getCode() == 508) {
                LoginHelper.requestToken(this.activity);
            } else {
                // Only a failed order-generation request resets the layout to state 0; other
                // failed requests leave the layout as it is.
                if ("/front/order/genOrder.do?".equals(this.requestUrl)) {
                    this.activity.updateLayoutState(0);
                }
                ErrorHandler.handleResult(this.activity, result);
            }
        } else {
            Object data = result.getData();
            if (data instanceof EnergyOrderDetail) {
                EnergyOrderDetail detail = (EnergyOrderDetail) data;
                this.activity.bindOrderData(detail);
                this.activity.updateLayoutState(1);
            } else {
                EventBus.getDefault().post(new OrderChangedEvent());
                try {
                    // The order number is read again as a string from the raw JSON's data field.
                    // If that throws, extraInfo keeps its previous value, and that value is what
                    // the success screen receives.
                    this.activity.extraInfo = new JSONObject(response).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> param = new HashMap();
                param.put("channelId", AppConstants.channelId);
                MobclickAgent.onEvent(this.activity, "submit_order_android", param);
                Intent intent = new Intent(this.activity, OrderSuccessActivity.class);
                intent.putExtra("orderNo", this.activity.extraInfo);
                intent.putExtra("constant_type", 1);
                this.activity.startActivity(intent);
            }
        }
    }
}
