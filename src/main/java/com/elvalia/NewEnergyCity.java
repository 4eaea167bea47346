/*
 * Parses a city from JSON. Unlike the other beans it uses getString, so a missing name or code
 * throws JSONException and no city is built.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city with new-energy service (keys: name, code).
 */
public class NewEnergyCity extends BaseBean {

	public static final JsonCreator.BeanFactory FACTORY = new NewEnergyCityFactory();

	private String name;
	private String code;

	public NewEnergyCity(JSONObject json) throws JSONException {
		name = json.getString("name");
		code = json.getString("code");
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
