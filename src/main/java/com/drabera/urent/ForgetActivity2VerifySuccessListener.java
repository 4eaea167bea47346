/*
 * Handles the reply to check-code verification. On code "200" it stops the countdown, parses datas
 * into a CheckCode with Gson and opens ForgetActivity3 with the phone, the returned token and the
 * code. Otherwise it shows the server's datas message.
 */
package com.drabera.urent;

import android.content.Intent;

import com.drabera.urent.pojo.CheckCode;
import com.tools.AppUtils;
import com.tools.Logger;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetActivity2VerifySuccessListener implements com.android.volley.Response.Listener<String> {
    final ForgetActivity2 activity;
    final String mobilePhone;
    final String checkCode;

    /**
     * mobilePhone and checkCode are the values that were sent for verification; they are carried
     * forward as extras to the password-reset step.
     */
    ForgetActivity2VerifySuccessListener(ForgetActivity2 activity,String mobilePhone, String checkCode) {
        this.activity = activity;
        this.mobilePhone=mobilePhone;
        this.checkCode=checkCode;
    }

    public void onResponse(String response) {
        if(activity.loadingDialog!=null)
            activity.loadingDialog.dismiss();
        Logger.log("ForgetActivity2", "loadData onSuccess content = "
                + response);
        com.google.gson.Gson json = new com.google.gson.Gson();
        // The TypeToken subclass captures CheckCode as the runtime Type that Gson needs for
        // fromJson.
        Type type = new CheckCodeTypeToken(this).getType();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            if ("200".equals(jsonObject.getString("code"))) {
                activity.resetCountdown();
                // datas is read as a JSON string and parsed again by Gson; if the key is absent,
                // JSONException ends the handler before any navigation.
                CheckCode checkCodeResult = json.fromJson(
                        jsonObject.getString("datas"), type);
                //如果服务器验证码验证成功，则进入下一个界面
                Intent intent = new Intent(activity, ForgetActivity3.class);
                intent.putExtra("mobilePhone", mobilePhone);
                intent.putExtra("token", checkCodeResult.token);
                intent.putExtra("checkCode", checkCode);
                activity.startActivity(intent);
                // Finishing leaves ForgetActivity3 in front, so Back skips the code screen.
                activity.finish();
            }else if(jsonObject.has("datas")){
                String datas = jsonObject.getString("datas");
                AppUtils.showToastMessage(activity, datas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
