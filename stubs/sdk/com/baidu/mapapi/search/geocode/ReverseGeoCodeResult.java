// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the address at a point. The app asks for no
// reverse lookup, so the stand-in geocoder never makes one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private LatLng location;
	private String address;

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}
}
