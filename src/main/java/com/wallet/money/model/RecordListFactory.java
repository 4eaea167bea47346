/*
 * Adapts the RecordList JSON constructor to JsonCreator.BeanFactory, letting generic parsing code
 * build a whole list of payment records through RecordList.FACTORY.
 */
package com.wallet.money.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

final class RecordListFactory implements JsonCreator.BeanFactory {
	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		// Delegates to the typed method and returns the list bean as a plain Object, as the
		// interface requires.
		return createRecordList(json);
	}

	public BaseBean createRecordList(JSONObject json) throws JSONException {
		return new RecordList(json);
	}
}
