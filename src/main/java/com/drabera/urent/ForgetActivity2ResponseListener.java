/*
 * Handles the reply to a check-code send request. It dismisses the dialog and logs the body. On
 * any code other than "200" it resets the countdown and, if datas is present, shows that message.
 */
package com.drabera.urent;

import com.tools.AppUtils;
import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetActivity2ResponseListener implements com.android.volley.Response.Listener<String> {

    final ForgetActivity2 activity;

    ForgetActivity2ResponseListener(ForgetActivity2 activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        if(activity.loadingDialog!=null)
            activity.loadingDialog.dismiss();
        Logger.log("ForgetActivity2", "loadData onSuccess content = "
                + response);
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(response);
            // On success nothing is done, so the countdown started by the resend click keeps
            // running; only a failure undoes it.
            if (!"200".equals(jsonobject.getString("code"))) {
                activity.resetCountdown();
                if(jsonobject.has("datas")){
                    String datas = jsonobject.getString("datas");
                    AppUtils.showToastMessage(activity, datas);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
