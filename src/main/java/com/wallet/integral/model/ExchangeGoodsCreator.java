/*
 * Creates ExchangeGoods objects from JSON for code that works through the JsonCreator.BeanFactory
 * interface.
 */
package com.wallet.integral.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeGoodsCreator implements JsonCreator.BeanFactory {

    public BaseBean fromJson(JSONObject jsonobj) throws JSONException {
        return new ExchangeGoods(jsonobj);
    }

    /**
     * Returns the same object as fromJson typed as Object, so callers must cast it.
     */
    @Override
    public Object createFromJSONObject(JSONObject bean) throws JSONException {
        return fromJson(bean);
    }
}
