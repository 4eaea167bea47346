/*
 * Adapts the RechargeRecord JSON constructor to JsonCreator.BeanFactory, so generic parsing code
 * can create RechargeRecord beans through RechargeRecord.FACTORY.
 */
package com.wallet.money.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

final class RechargeRecordFactory implements JsonCreator.BeanFactory {

	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		// Delegates to the typed method and returns the bean as a plain Object, as the interface
		// requires.
		return createRechargeRecord(json);
	}

	public BaseBean createRechargeRecord(JSONObject json) throws JSONException {
		return new RechargeRecord(json);
	}

}
