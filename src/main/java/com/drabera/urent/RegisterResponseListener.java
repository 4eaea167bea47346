/*
 * Handles the server reply to a registration submitted from RegisterActivity3. On code "200" it
 * logs an analytics event tagged with channelId and maps the whole body into a CoupActivityBean.
 * It then saves the member as the current user, stores the encoded password and third-party type
 * in preferences, and opens RegisterActivity4 with the flag and coupons. Any other code shows a
 * failure toast. JSON and Gson parse errors are only printed.
 */
package com.drabera.urent;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.drabera.urent.image.GzipCodec;
import com.drabera.urent.image.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.drabera.urent.pojo.CoupActivityBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {
    final RegisterActivity3 activity;
    final String password;

    RegisterResponseListener(RegisterActivity3 activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            Gson gson = new Gson();
            Type type = new CoupActivityBeanTypeToken(this).getType();
            if ("200".equals(code)) {
                Map<String, String> valueMap = new HashMap<String, String>();
                valueMap.put("channelId", AppConstants.channelId);
                MobclickAgent.onEvent(activity,
                        "register_android", valueMap);
                // The same raw body is mapped a second time, now by Gson. datas.member and
                // datas.activity.coupons are read directly from the result.
                CoupActivityBean coupActivityBean = gson.fromJson(response, type);
                UserSession.saveUserInfo(true, coupActivityBean.datas.member);
                // Each value is encoded with encodeBase64Secure before saving, and thirdType is
                // set to "200". commit writes synchronously, so both entries are stored before the
                // next screen starts.
                MyApplication.prefs.edit().putString("password", GzipCodec.encodeBase64Secure(password)).commit();
                MyApplication.prefs.edit().putString("thirdType", GzipCodec.encodeBase64Secure("200")).commit();
                Intent intent = new Intent(activity, RegisterActivity4.class);
                intent.putExtra("flag", activity.flag);
                intent.putExtra("coupons", coupActivityBean.datas.activity.coupons);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity, "注册失败,请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
