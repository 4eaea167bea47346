/*
 * Adapts the PayRecord constructor to the JsonCreator.BeanFactory interface, so generic parsing
 * code can create PayRecord beans from JSON objects.
 */
package com.wallet.money.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

final class PayRecordFactory implements JsonCreator.BeanFactory {

	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		// Delegates to the typed method and returns the bean as a plain Object, as the interface
		// requires.
		return createPayRecord(json);
	}

	public BaseBean createPayRecord(JSONObject json) throws JSONException {
		return new PayRecord(json);
	}

}
