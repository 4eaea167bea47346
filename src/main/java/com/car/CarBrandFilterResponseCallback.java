/*
 * Receives the brand list request result: a "200" code hands the whole raw response to
 * populateBrands, and any other code logs and toasts the server's "datas" message. JSON errors are
 * only printed, with no message shown.
 */
package com.car;

import com.afinal.http.AjaxCallBack;
import com.tools.AppUtils;
import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class CarBrandFilterResponseCallback extends AjaxCallBack<String> {
    final CarBrandFilterActivity activity;

    CarBrandFilterResponseCallback(CarBrandFilterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(response);
            if ("200".equals(jsonobject.getString("code"))) {
                // The value is discarded, but getString throws when "datas" is missing, which
                // skips populateBrands.
                jsonobject.getString("datas");
                activity.populateBrands(response);
            } else {
                Logger.logError("login", jsonobject.getString("datas"));
                AppUtils.showToastMessage(activity.getApplicationContext(), jsonobject.getString("datas"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Failures only reach the base class, so this callback shows nothing for them.
     */
    @Override
    public void onFailure(Throwable error, int errorNo,
                          String strMsg) {
        super.onFailure(error, errorNo, strMsg);
    }
}
