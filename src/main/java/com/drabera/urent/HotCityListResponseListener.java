package com.drabera.urent;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.elvalia.HotCarModel;
import com.drabera.urent.image.ResponseParser;
import com.tools.AppUtils;

import java.util.List;

/**
 * Hot cars of the city: a refresh replaces the rows, a next page adds to them.
 */
class HotCityListResponseListener implements Response.Listener<String> {
	final HotFragment fragment;
	final boolean isRefresh;
	final int pageNo;

	HotCityListResponseListener(HotFragment fragment, boolean isRefresh, int pageNo) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
		this.pageNo = pageNo;
	}

	@Override
	public void onResponse(String response) {
		fragment.finishRefresh(isRefresh);
		ApiResult result = ResponseParser.parseResponse(fragment.activity, response, HotCarModel.CREATOR);
		if (isRefresh) {
			fragment.carItems.clear();
		}
		if (result.isSuccess()) {
			fragment.carItems.addAll((List<BaseBean>) result.getData());
			// pageNo is the last page shown: a failed page is asked again on the next pull-up.
			fragment.pageNo = isRefresh ? 1 : pageNo;
		} else if (result.getMessage() != null) {
			AppUtils.showToastMessage(fragment.activity, result.getMessage());
		}
		fragment.listAdapter.notifyDataSetChanged();
	}
}
