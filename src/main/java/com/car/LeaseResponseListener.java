/*
 * Volley success callback for the car search. It hides the loading dialog, parses the reply and,
 * only when code is "200", appends each entry of "datas" to the controller's carList. The adapter
 * is attached and the list resized only when at least one car came back, so an empty result leaves
 * the list without an adapter.
 */
package com.car;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tools.ListViewUtils;

class LeaseResponseListener implements com.android.volley.Response.Listener<String> {
	final CarTypeResultController owner;

	LeaseResponseListener(CarTypeResultController owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
		try {
			JSONObject object = new JSONObject(response);
			String code = object.getString("code");
			if ("200".equals(code)) {
				// "datas" is fetched as text and parsed again as an array.
				JSONArray value = new JSONArray(object.getString("datas"));
				List<JSONObject> ls = new ArrayList<JSONObject>();
				for (int i = 0, size = value.length(); i < size; i++) {
					JSONObject obj = value.getJSONObject(i);
					ls.add(obj);
				}

				if (ls.size() > 0) {
					owner.carList.addAll(ls);
					owner.listView.setAdapter(owner.adapter);
					ListViewUtils.setListViewHeightBasedOnChildren(owner.listView);
				}
			}
		} catch (JSONException e) {
			// A malformed reply is only logged, and the loading dialog was already hidden above.
			e.printStackTrace();
		}
	}
}
