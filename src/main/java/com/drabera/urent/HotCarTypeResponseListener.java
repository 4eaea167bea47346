/*
 * Parses the car type reply with the factory HotFragment passes in. Only on success with non-null
 * data does it store the item as the fragment's selectedCarType and bind it to the header.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.JsonCreator;
import com.elvalia.RentalItem;
import com.drabera.urent.image.ResponseParser;

/**
 * The new-energy car type shown in the header under the portal tiles.
 */
class HotCarTypeResponseListener implements Response.Listener<String> {
	final HotFragment fragment;
	final JsonCreator.BeanFactory factory;
	final String url;

	HotCarTypeResponseListener(HotFragment fragment, JsonCreator.BeanFactory factory, String url) {
		this.fragment = fragment;
		this.factory = factory;
		this.url = url;
	}

	@Override
	public void onResponse(String response) {
		ApiResult result = ResponseParser.parseResponseObject(fragment.activity, response, factory);
		// A failed or empty reply changes nothing, so the header keeps the type it showed before.
		if (result.isSuccess() && result.getData() != null) {
			fragment.selectedCarType = (RentalItem) result.getData();
			fragment.bindCarTypeItem(fragment.selectedCarType);
		}
	}
}
