/*
 * Handles the reply to an avatar upload. On code 200 the new image path is stored on the member,
 * the member is saved to shared preferences and a broadcast goes out. Code 300 sends the user to
 * login.
 */
package com.drabera.urent.dialog;

import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.drabera.urent.MyApplication;
import com.tools.AppUtils;
import com.drabera.urent.image.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面的修改头像监听方法
 */
class MeEditAvatarResponseListener implements Response.Listener<String> {

    final MeEditActivity activity;

    MeEditAvatarResponseListener(MeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {
        try {
            JSONObject object = new JSONObject(content);
            String code = object.getString("code");
            if ("200".equals(code)) {
                AppUtils.showToastMessage(activity, "头像上传成功");
                activity.cachedPath = object.getString("pathUrl");

                activity.member.setIcon(activity.cachedPath);

                Gson gson = new Gson();
                String str = gson.toJson(activity.member);
                // The member is stored as JSON under "member". commit() writes synchronously, so
                // the stored copy already holds the new icon when the broadcast is sent.
                MyApplication.prefs.edit().putString("member", str).commit();
                activity.sendBroadcast(new Intent("ACTION.USER_LOGGED_IN"));
            } else if ("300".equals(code)) {
                UserSession.goToLogin(activity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
