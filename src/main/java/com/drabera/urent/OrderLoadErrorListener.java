package com.drabera.urent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.AppUtils;

class OrderLoadErrorListener implements Response.ErrorListener	{
	final OrderFragment fragment;
	OrderLoadErrorListener(OrderFragment fragment)	{this.fragment=fragment;}
	@Override
	public void onErrorResponse(VolleyError error) {
		// Any load failure shows the same connection toast. It is shown only while the fragment is attached,
		// because getActivity() supplies the context.
		if (fragment.getActivity() == null) {
			return;
		}
		AppUtils.showToastMessage(fragment.getActivity().getApplicationContext(), "数据异常,请检查是否连接!");
	}
}
