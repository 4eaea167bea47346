/*
 * Loads the member profile from the server reply into the edit screen. Code 200 shows the form and
 * fills it from a Member parsed with Gson, 300 sends the user to login, and any other code shows
 * the server's message.
 */
package com.drabera.urent.dialog;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.drabera.urent.pojo.Member;
import com.tools.AppUtils;
import com.drabera.urent.image.UserSession;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员信息的响应方法
 */
class MeEditMemberResponseListener implements Response.Listener<String> {

    final MeEditActivity activity;

    MeEditMemberResponseListener(MeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String content) {
        // The loading dialog is closed first, so it goes away on every outcome, including
        // malformed JSON.
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                activity.scrollView.setVisibility(View.VISIBLE);

                JSONObject object = new JSONObject(content);
                Gson gson = new Gson();
                // MemberTypeToken supplies the Member type to Gson; the value under datas is read
                // as a string and parsed into a Member.
                Type type = new MemberTypeToken(this).getType();
                Member member = gson.fromJson(object.getString("datas"), type);
                // The member is stored on the activity before the form is filled, so the later
                // save and avatar replies work on this same object.
                activity.member = member;

                activity.fillMemberInfo(member);
            } else if (code.equals("300")) {//重新登录
                UserSession.goToLogin(activity);
            } else {
                AppUtils.showToastMessage(activity, jsonObject.getString("datas"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
