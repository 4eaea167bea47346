package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds CarRentalOrder beans for generic JSON parsing; a JSONException from the constructor
 * passes straight through.
 */
final class CarRentalOrderFactory implements JsonCreator.BeanFactory {
	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		return new CarRentalOrder(json);
	}
}
