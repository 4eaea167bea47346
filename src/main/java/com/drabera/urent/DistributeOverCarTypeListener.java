/*
 * Handles the car-type reply for DistributeOver. The body is parsed as a single object with the
 * given factory, and a RentalItem result is stored as selectedCar and bound into the header. Code
 * 508 triggers LoginHelper.requestToken; every other failure, including a null parse result, goes
 * to ErrorHandler.
 */
package com.drabera.urent;

import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;
import com.elvalia.RentalItem;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.ResponseParser;

class DistributeOverCarTypeListener implements com.android.volley.Response.Listener<String> {
    final DistributeOver over;
    final JsonCreator.BeanFactory factory;
    final String requestUrl;

    DistributeOverCarTypeListener(DistributeOver over, JsonCreator.BeanFactory factory, String requestUrl) {
        this.over = over;
        this.factory = factory;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onResponse(String response) {
        ApiResult result = ResponseParser.parseResponseObject(this.over, response, this.factory);
        if (result == null || !result.isSuccess()) {
            if (result != null && result.getCode() == 508) {
                LoginHelper.requestToken(this.over);
            } else {
                if ("/front/carType/get.do?".equals(this.requestUrl)) {
                }
                ErrorHandler.handleResult(this.over, result);
            }
        } else {
            Object data = result.getData();
            // A successful reply whose data is not a RentalItem is ignored, and selectedCar stays
            // unchanged.
            if (data instanceof RentalItem) {
                this.over.selectedCar = (RentalItem) data;
                this.over.bindCarHeader(this.over.selectedCar);
            }
        }
    }
}
