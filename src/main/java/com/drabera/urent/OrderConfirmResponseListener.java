/*
 * Checks the reply to an order-confirm request from OrderFragment. Code "300" shows a login toast
 * and starts NoPasswordLoginActivity for result with request code 1 and flag -1. Any other non-200
 * code shows the server's datas text, and "200" does nothing further.
 */
package com.drabera.urent;

import android.content.Intent;

import com.android.volley.Response;
import com.tools.AppUtils;
import com.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class OrderConfirmResponseListener implements Response.Listener<String> {
	final OrderFragment fragment;
	OrderConfirmResponseListener(OrderFragment fragment)	{this.fragment=fragment;}
	@Override
	public void onResponse(String content) {
		Logger.log("OrderFragment", "confirm onSuccess content = " + content);
		try {
			JSONObject responseObject = new JSONObject(content);
			if ("300".equals(responseObject.getString("code"))) {
				AppUtils.showToastMessage(fragment.getActivity(), "请先登陆!");
				Intent intent = new Intent(fragment.getActivity(), NoPasswordLoginActivity.class); // 重新登录
				intent.putExtra("flag", -1);
				fragment.startActivityForResult(intent, 1);
			} else {
				// On "200" the method simply ends, and no UI is updated here.
				if (!"200".equals(responseObject.getString("code"))) {
					AppUtils.showToastMessage(fragment.getActivity(),
							responseObject.getString("datas"));
					return;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastMessage(fragment.getActivity(), "数据异常，请重新登录!");
		}
	}
}
