/*
 * Volley success callback for the energy order detail screen's requests, parsed with the given
 * bean factory. A successful CarRentalOrder payload is shown on screen. Other successful payloads
 * are matched by the action path to the cancel and delete endpoints, which post
 * EnergyOrderRefreshEvent, toast the server message and close the screen. Failure code 508
 * requests a new token, and other failures go to ErrorHandler.
 */
package com.order;

import com.elvalia.JsonCreator;
import com.elvalia.ApiResult;
import com.elvalia.CarRentalOrder;
import com.event.EnergyOrderRefreshEvent;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;
import com.tools.AppUtils;

import de.greenrobot.event.EventBus;

class OrderResponseListener implements com.android.volley.Response.Listener<String> {
    final EnergyOrderDetail2Activity activity;
    final JsonCreator.BeanFactory factory;
    final String action;

    OrderResponseListener(EnergyOrderDetail2Activity activity,JsonCreator.BeanFactory factory,String action) {
        this.activity = activity;
        this.factory = factory;
        this.action = action;
    }

    @Override
    public void onResponse(String response) {
        // The progress indicator is dismissed before parsing, so it clears whatever the result.
        AppUtils.dismissProgress(activity);
        ApiResult apiResult = ResponseParser.parseResponseObject(activity, response, factory);
        if (apiResult != null && apiResult.isSuccess()){
            Object object = apiResult.getData();
            // The payload type, not the action, decides whether the detail view is redrawn.
            if (object instanceof CarRentalOrder){
                CarRentalOrder order = (CarRentalOrder) object;
                activity.showOrderDetail(order);
            }else{
                // The action must equal the endpoint path exactly, trailing question mark
                // included. A successful non-order payload for any other action does nothing.
                if(action.equals("/front/order/cancel.do?")){
                    //取消订单发通知
                    EventBus.getDefault().post(new EnergyOrderRefreshEvent());
                    AppUtils.showToastMessage(activity, apiResult.getMessage());
                    activity.finish();
                }else if(action.equals("/front/order/delete.do?")){
                    //删除订单发通知
                    EventBus.getDefault().post(new EnergyOrderRefreshEvent());
                    AppUtils.showToastMessage(activity, apiResult.getMessage());
                    activity.finish();
                }
            }
        } else {
            if (apiResult.getCode() == 508) {
                LoginHelper.requestToken(activity);
            } else {
                if ("/front/order/genOrder.do?".equals(action)){
                }
                ErrorHandler.handleResult(activity, apiResult);
            }
        }
    }
}
