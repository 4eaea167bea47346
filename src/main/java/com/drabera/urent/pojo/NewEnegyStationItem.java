/*
 * Parses one charging pile from JSON into fields that only flag can change afterwards.
 * ENTITY_CREATOR lets generic list parsing build it through the BeanFactory interface.
 */
package com.drabera.urent.pojo;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One charging pile of a station. chargeType 1 is fast charging; status "1" is free; flag 1-3
 * marks a fee pile and 4 a service point.
 */
public class NewEnegyStationItem extends BaseBean {

	public static final JsonCreator.BeanFactory ENTITY_CREATOR = new JsonCreator.BeanFactory() {
		@Override
		public BaseBean createFromJSONObject(JSONObject jo) throws JSONException {
			return new NewEnegyStationItem(jo);
		}
	};

	private String name;
	private String code;
	private int chargeType;
	private String status;
	public int flag;

	public NewEnegyStationItem(JSONObject jo) throws JSONException {
		name = jo.optString("name", null);
		code = jo.optString("code", null);
		// optInt gives 0 for a missing or non-numeric value, so such a pile reads as neither fast
		// charging nor any flag from 1 to 4.
		chargeType = jo.optInt("chargeType");
		// A missing status defaults to "0", so it never reads as free.
		status = jo.optString("status", "0");
		flag = jo.optInt("flag");
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getChargeType() {
		return chargeType;
	}

	public String getStatus() {
		return status;
	}
}
