/*
 * Parses one area from JSON and splits its coordinate string into latitude and longitude. FACTORY
 * builds it for generic parsing, and only the distance changes after construction.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pickup or return area. Keys: areaCode, areaName, detail, isFifty ("1" for an airport site)
 * and zuobiao ("latitude,longitude"). The distance is set by callers, never parsed.
 */
public class AreaInfo extends BaseBean {

	public static final JsonCreator.BeanFactory FACTORY = new AreaInfoFactory();

	private String areaCode;
	private String areaName;
	private String detail;
	private String isFifty;
	private Double latitude;
	private Double longitude;
	private Double distance;

	public AreaInfo(JSONObject json) throws JSONException {
		areaCode = json.optString("areaCode", null);
		areaName = json.optString("areaName", null);
		detail = json.optString("detail", null);
		// A missing key becomes "0", so only an explicit "1" marks an airport site.
		isFifty = json.optString("isFifty", "0");
		// A missing key gives an empty string, which splits into one element, so the position
		// stays null. For example, "31.2,121.4" gives latitude 31.2 and longitude 121.4, and any
		// parts after the second are ignored.
		String[] pair = json.optString("zuobiao", "").split(",");
		if (pair.length >= 2) {
			// Double.valueOf throws NumberFormatException on a non-numeric part; that is not a
			// JSONException and escapes the constructor.
			latitude = Double.valueOf(pair[0]);
			longitude = Double.valueOf(pair[1]);
		}
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getDetail() {
		return detail;
	}

	public String getIsFifty() {
		return isFifty;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	/** The distance in km from the current position. */
	public Double getDistance() {
		return distance;
	}

	public void setDistance(double km) {
		distance = km;
	}
}
