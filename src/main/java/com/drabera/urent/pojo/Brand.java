/*
 * Holds one brand and can fill itself from a JSONObject, either through the JSON constructor or
 * through the static ENTITY_CREATOR factory, and both routes end in parse. Keys absent from the
 * JSON leave their fields at their defaults, and parse never sets PY.
 */
package com.drabera.urent.pojo;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class Brand extends BaseBean{
	
	/**
	 * Each call builds a fresh Brand from the given object through the JSON constructor and lets
	 * any JSONException propagate to the caller.
	 */
	public static final JsonCreator.BeanFactory ENTITY_CREATOR = new JsonCreator.BeanFactory() {
		@Override
		public BaseBean createFromJSONObject(JSONObject jo) throws JSONException {
			return new Brand(jo);
		}
	};
	
	private boolean enablie;
	
	public String brandCode;
	
	public String brandName;
	
	public String PY;

	public Brand() {
	}
	
	public Brand(String brandCode, String brandName, String py) {
		this.brandCode = brandCode;
		this.brandName = brandName;
		this.PY = py;
	}

	public Brand(JSONObject jo) throws JSONException {
		parse(jo);
	}
	
	private void parse(JSONObject jo) throws JSONException {
		if (jo.has("PC")) {
			brandCode = jo.getString("PC");
		}
		if (jo.has("PN")) {
			brandName = jo.getString("PN");
		}
		if (jo.has("enable")) {
			// Only a value of 1 gives true, and 0, 2 or any other number gives false; a value that
			// cannot be read as an int makes getInt throw JSONException.
			enablie = jo.getInt("enable") == 1;
		}
	}

	public boolean isEnablie() {
		return enablie;
	}

	public void setEnablie(boolean enablie) {
		this.enablie = enablie;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getPY() {
		return PY;
	}

	public void setPY(String py) {
		this.PY = py;
	}

	@Override
	public String toString() {
		return "Brand [brandCode=" + brandCode + ", brandName=" + brandName
				+ ", PY=" + PY + "]";
	}

}
