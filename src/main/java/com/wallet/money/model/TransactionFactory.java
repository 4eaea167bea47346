/*
 * Adapts the Transaction JSON constructor to JsonCreator.BeanFactory, so ResponseParser can create
 * Transaction beans from the order response through Transaction.FACTORY.
 */
package com.wallet.money.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

final class TransactionFactory implements JsonCreator.BeanFactory {

	@Override
	public Object createFromJSONObject(JSONObject json) throws JSONException {
		// Delegates to the typed method and returns the bean as a plain Object, as the interface
		// requires.
		return createTransaction(json);
	}

	public BaseBean createTransaction(JSONObject json) throws JSONException {
		return new Transaction(json);
	}
}
