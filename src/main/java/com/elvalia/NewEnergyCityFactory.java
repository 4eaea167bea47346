package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds NewEnergyCity beans for generic JSON parsing; a city missing either key makes it throw.
 */
final class NewEnergyCityFactory implements JsonCreator.BeanFactory {
	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		return new NewEnergyCity(json);
	}
}
