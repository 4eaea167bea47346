/*
 * Interprets the reply to an order-delete request. Code "300" cancels the fragment's pending
 * requests and opens LoginActivity for result. Another non-200 code shows the server's datas text.
 * Code "200" confirms the deletion with a toast and reloads the order list.
 */
package com.drabera.urent;

import android.content.Intent;

import com.android.volley.Response;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDeleteResponseListener implements Response.Listener<String> {
	final OrderFragment fragment;
	OrderDeleteResponseListener(OrderFragment fragment)	{this.fragment=fragment;}
	@Override
	public void onResponse(String content) {
		try {
			JSONObject responseObject = new JSONObject(content);
			if ("300".equals(responseObject.getString("code"))) {
				// cancelRequests is given the fragment before login is opened for result with
				// request code 1 and flag -1.
				AppUtils.cancelRequests(fragment);
				AppUtils.showToastMessage(fragment.getActivity()
						.getApplicationContext(), "请先登陆!");
				Intent intent = new Intent(fragment.getActivity()
						.getApplicationContext(), LoginActivity.class); // 重新登录
				intent.putExtra("flag", -1);
				fragment.startActivityForResult(intent, 1);
			} else {
				if (!"200".equals(responseObject.getString("code"))) {
					AppUtils.showToastMessage(fragment.getActivity()
							.getApplicationContext(), responseObject
							.getString("datas"));
					return;
				} else {
					AppUtils.showToastMessage(fragment.getActivity()
							.getApplicationContext(), "订单已删除！");
					// The two true flags are the same ones a pull-down in OrderRefreshListener
					// passes to requestOrders.
					OrderFragment.requestOrders(fragment, true, true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastMessage(fragment.getActivity()
					.getApplicationContext(), "数据异常，请重新登录!");
		}
	}
}
