/*
 * Adapts the EnergyOrderDetail constructor to JsonCreator.BeanFactory; createFromJSONObject
 * delegates to create, which returns a new detail.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class EnergyOrderDetailFactory implements JsonCreator.BeanFactory {

	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		return create(json);
	}
	
	public BaseBean create(JSONObject json) throws JSONException {
		return new EnergyOrderDetail(json);
	}

};
