/*
 * Implements JsonCreator.BeanFactory for SeckillOrderDetail: createFromJSONObject forwards to
 * create, which builds the bean with the JSON constructor and propagates JSONException.
 */
package com.taltatro.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

final class SeckillOrderDetailFactory implements JsonCreator.BeanFactory {
	@Override
	public Object createFromJSONObject(JSONObject jsonObj) throws JSONException {
		return create(jsonObj);
	}

	public BaseBean create(JSONObject jsonObj) throws JSONException {
		return new SeckillOrderDetail(jsonObj);
	}
}
