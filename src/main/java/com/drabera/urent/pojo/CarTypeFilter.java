/*
 * Collects car search filter values and turns them into request parameters. The setters fill the
 * private fields and brandCode is assigned directly; toAJAXParamHashMap then copies each non-null
 * field under its own name.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Car search filter. Codes may be colon-separated lists; a price of -1 means no bound.
 */
public class CarTypeFilter implements Serializable {

	public String brandCode;
	private String carType;
	private String gearCode;
	private Integer price_min;
	private Integer price_max;

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setGearCode(String gearCode) {
		this.gearCode = gearCode;
	}

	public void setPrice_min(Integer price_min) {
		this.price_min = price_min;
	}

	public void setPrice_max(Integer price_max) {
		this.price_max = price_max;
	}

	/**
	 * The request parameters, one per field that is set.
	 */
	public HashMap<String, String> toAJAXParamHashMap() {
		HashMap<String, String> params = new HashMap<String, String>();
		put(params, "brandCode", brandCode);
		put(params, "carType", carType);
		put(params, "gearCode", gearCode);
		put(params, "price_min", price_min);
		put(params, "price_max", price_max);
		return params;
	}

	/**
	 * Skips null values, so unset filters are left out entirely. Numbers go through
	 * String.valueOf, so a price_max of -1 is sent as "-1".
	 */
	private static void put(HashMap<String, String> params, String key, Object value) {
		if (value != null) {
			params.put(key, String.valueOf(value));
		}
	}
}
