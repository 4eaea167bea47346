/*
 * Parses the member reply. Only a code equal to the string "200" turns datas into a Member with
 * Gson and saves it through UserSession as logged in. Any other code or a JSON error leaves the
 * saved session unchanged.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.drabera.urent.image.UserSession;
import com.drabera.urent.pojo.Member;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员信息：保存后刷新“我的”页面的登录状态。
 */
class MemberResponseListener implements Response.Listener<String> {
	final MeFragment fragment;
	final boolean loginStatus;

	MemberResponseListener(MeFragment fragment, boolean loginStatus) {
		this.fragment = fragment;
		this.loginStatus = loginStatus;
	}

	@Override
	public void onResponse(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			if ("200".equals(jsonObject.getString("code"))) {
				Member member = new Gson().fromJson(jsonObject.getString("datas"), Member.class);
				UserSession.saveUserInfo(true, member);
				// Guards against touching the views of a fragment that was detached while the
				// request was in flight.
				if (fragment.isAdded()) {
					fragment.refreshLoginState();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
