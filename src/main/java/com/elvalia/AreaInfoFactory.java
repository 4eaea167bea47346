package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds AreaInfo beans through the BeanFactory interface; createFromJSONObject returns what
 * create returns, so both paths give the same new bean typed differently.
 */
final class AreaInfoFactory implements JsonCreator.BeanFactory {
	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		return create(json);
	}

	/**
	 * Produces AreaInfo beans; createFromJSONObject forwards here.
	 */
	public BaseBean create(JSONObject json) throws JSONException {
		return new AreaInfo(json);
	}
}
