/*
 * Handles the car-list reply: it closes the loading dialog, parses the body into CarInfo objects
 * and, on success, replaces the presenter's rows.
 */
package com.priledor;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.CarInfo;
import com.drabera.urent.R;
import com.tools.AppUtils;
import com.drabera.urent.image.ResponseParser;

import java.util.List;

class CarListResponseListener implements Response.Listener<String> {
	final CarListPresenter owner;

	CarListResponseListener(CarListPresenter presenter) {
		owner = presenter;
	}

	public void onResponse(String data) {
		// The dialog is dismissed before parsing, so it also closes when the result is null or
		// unsuccessful. In those two cases the current rows stay as they are.
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		ApiResult result = ResponseParser.parseResponse(owner.context, data,
				CarInfo.CREATOR);
		if (result == null || !result.isSuccess()) {
			return;
		}

		// The data is taken as a List of CarInfo and added to items unchecked through the raw
		// type.
		List carsBeans = (List) result.getData();
		owner.items.clear();
		// A successful empty result clears the rows and shows the no-data toast.
		if(carsBeans.isEmpty()){
			owner.adapter.notifyDataSetChanged();
			if(owner.context!=null)
				AppUtils.showToastMessage(owner.context, owner.context.getResources().getString(R.string.hot_not_data));
			
		}else{
			owner.items.addAll(carsBeans);
			owner.adapter.notifyDataSetChanged();
		}
	}
}
