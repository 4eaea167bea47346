package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds HotCarModel beans for generic JSON parsing, passing any JSONException on unchanged.
 */
final class HotCarModelFactory implements JsonCreator.BeanFactory {
	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		return new HotCarModel(json);
	}
}
