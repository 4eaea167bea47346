/*
 * Holds the shared city list and fetches it. loadCities sends a GET through AppUtils,
 * CityResponseListener fills cityList, and getCityCode searches that list by name to map a city to
 * its code.
 */
package com.drabera.urent.image;

import android.content.Context;

import com.android.volley.Request;
import com.elvalia.NewEnergyCity;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityManager {

	public static NewEnergyCity currentCity;
	/**
	 * CityResponseListener updates this list in place with clear and addAll, so any holder of this
	 * reference sees the new cities.
	 */
	public static List<NewEnergyCity> cityList = new ArrayList<NewEnergyCity>();
	
	public static void loadCities(Context ctx) {
		Map<String, String> params = new HashMap<String, String>();
		// Adds a new random value on every call, so no two request URLs are identical.
		params.put("i", String.valueOf(Math.random()));
		String url = "http://service.example/newEnergy/front/provinceCity/listCity.do?";
		AppUtils.sendRequest(ctx,
				Request.Method.GET,
				url,
				params,
				new CityErrorListener(ctx), new CityResponseListener(ctx), true);
	}

	public static String getCityCode(Context ctx, String currentCity) {
		// This fallback code is returned silently when the list is empty, and with a toast when
		// the list is loaded but has no city named currentCity.
		String code = "HAIKOU";
		if (cityList == null || cityList.size() == 0) {
			return code;
		}
		for (int i = 0;i < cityList.size(); i++) {
			if (currentCity.equals(cityList.get(i).getName())) {
				return cityList.get(i).getCode();
			}
		}
		AppUtils.showToastMessage(ctx, "该城市没有新能源电动车，默认海口市");
		return code;
	}

}
