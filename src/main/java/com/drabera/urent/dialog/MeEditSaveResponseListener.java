/*
 * Handles the reply to a profile save. On code 200 the activity's member is saved as the logged-in
 * user, a LoginStateEvent(true) is posted on EventBus and the screen closes. Code 300 sends the
 * user to login, and any other code shows a retry message.
 */
package com.drabera.urent.dialog;

import com.android.volley.Response;
import com.event.LoginStateEvent;
import com.google.gson.Gson;
import com.tools.AppUtils;
import com.drabera.urent.image.UserSession;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面修改的响应方法
 */

class MeEditSaveResponseListener implements Response.Listener<String> {

    final MeEditActivity activity;

    MeEditSaveResponseListener(MeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {

        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();

        JSONObject object = null;

        try {
            object = new JSONObject(content);
            // getInt also accepts a numeric string such as "200", so the code can arrive as a
            // number or as text.
            int code = object.getInt("code");
            if (code == 200) {
                AppUtils.showToastMessage(activity, "保存成功!");

                //更新当前登录的用户
                Gson gson = new Gson();
                gson.toJson(activity.member);
                UserSession.saveUserInfo(true, activity.member);
                EventBus.getDefault().post(new LoginStateEvent(true));

                activity.finish();
            } else if (code == 300) {
                UserSession.goToLogin(activity);
            } else {
                AppUtils.showToastMessage(activity, "保存资料错误,请重试");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
