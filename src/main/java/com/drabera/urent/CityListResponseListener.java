/*
 * Rebuilds the shared MyApplication.cities list from a tree of provinces, each holding a city
 * array. It then posts a CityListEvent on the default EventBus.
 */
package com.drabera.urent;

import android.content.Context;

import com.android.volley.Response;
import com.elvalia.PlateInfo;
import com.event.CityListEvent;
import com.tools.AppUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

final class CityListResponseListener implements Response.Listener<String> {
	final Context context;
	CityListResponseListener(Context context)	{
		this.context=context;
	}
	
	@Override
	public void onResponse(String content) {
		try {
			JSONObject responseObject = new JSONObject(content);
			// On any code other than "200" the list is left untouched and no event is posted.
			if ("200".equals(responseObject.getString("code"))) {
				// The clear happens before the loop, so a failure part-way through leaves a
				// partial list and skips the event.
				MyApplication.cities.clear();
				JSONArray areas = responseObject.getJSONArray("datas");
				for (int i = 0; i < areas.length(); i++) {
					JSONObject province = areas.getJSONObject(i);
					JSONArray city = province.getJSONArray("city");
					for (int j = 0; j < city.length(); j++) {
						JSONObject loc = city.getJSONObject(j);
						// Each city object of every province becomes one PlateInfo; the provinces
						// themselves are not added.
						PlateInfo pi = new PlateInfo(loc);
						MyApplication.cities.add(pi);
					}
				}
				EventBus.getDefault().post(new CityListEvent());
			}
		} catch (Exception e) {
			AppUtils.showToastMessage(context,
					"请检查网络连接!");
			return;
		}
	}
}
