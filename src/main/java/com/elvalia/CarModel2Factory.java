package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class CarModel2Factory implements JsonCreator.BeanFactory {
	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		return new CarModel2(json);
	}
}
