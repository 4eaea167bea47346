// Stand-in for the Baidu Map SDK's GeoCoder: looks the city and address up among the places made known
// through addPlace, and answers on the main thread; an unknown place is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoCoder {
	private static final Map<String, LatLng> places = new ConcurrentHashMap<String, LatLng>();
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	/** Makes a place known: the address may be "" for the city itself. */
	public static void addPlace(String city, String address, LatLng location) {
		places.put(city + "|" + address, location);
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		// Only the exact strings given to addPlace match; the SDK asks a network service instead.
		final GeoCodeResult result = new GeoCodeResult(places.get(option.city + "|" + option.address));
		final OnGetGeoCoderResultListener target = listener;
		if (target == null) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(() -> target.onGetGeoCodeResult(result));
		return true;
	}
}
