package com.drabera.urent.image;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;

class EnergyResponseListener implements Response.Listener<String> {

	final LogoutManager owner;
	final JsonCreator.BeanFactory callback;

	EnergyResponseListener(LogoutManager owner, JsonCreator.BeanFactory callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		if (owner.loadingDialog != null)
			owner.loadingDialog.dismiss();
		ApiResult result = ResponseParser.parseResponseObject(owner.activity,
				response, callback);
		if (result == null || !result.isSuccess()) {
			ErrorHandler.handleResult(owner.activity,result);
		}
	}
}
