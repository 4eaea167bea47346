/*
 * Handles the server's JSON reply to ForgetActivity1's phone-number request. On code "200" it
 * opens ForgetActivity2 with the number and closes the current screen; otherwise it shows the
 * server's datas message.
 */
package com.drabera.urent;

import android.content.Intent;

import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetActivity1ResponseListener implements com.android.volley.Response.Listener<String> {
    final ForgetActivity1 activity;
    final String telNumber ;

    /**
     * telNumber is the number that was submitted, kept so the next step receives it as the telnum
     * extra.
     */
    ForgetActivity1ResponseListener(ForgetActivity1 activity, String telNumber) {
        this.activity=activity;
        this.telNumber=telNumber;
    }

    public void onResponse(String response) {
        if(activity.loadingDialog!=null)
            activity.loadingDialog.dismiss();
        System.out.println("devuser:" + response);
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(response);
            // The code is compared as a string; a missing code key throws JSONException, which is
            // only printed.
            if("200".equals(jsonobject.getString("code"))){
                Intent intent = new Intent(activity,ForgetActivity2.class);
                intent.putExtra("telnum", telNumber);
                activity.startActivity(intent);
                // Finishing removes step one, so Back from ForgetActivity2 does not return to it.
                activity.finish();
            }else if(jsonobject.has("datas")){
                String datas = jsonobject.getString("datas");
                AppUtils.showToastMessage(activity, datas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
