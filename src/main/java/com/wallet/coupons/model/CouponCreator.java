/*
 * Builds a WalletCoupon from each JSON object to satisfy JsonCreator.BeanFactory.
 * createFromJSONObject only delegates to createCoupon.
 */
package com.wallet.coupons.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

final class CouponCreator implements JsonCreator.BeanFactory {
	@Override
	public Object createFromJSONObject(JSONObject obj) throws JSONException {
		return createCoupon(obj);
	}

	public BaseBean createCoupon(JSONObject json) throws JSONException {
		return new WalletCoupon(json);
	}
}
