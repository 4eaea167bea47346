/*
 * Adapts the OrderList constructor to JsonCreator.BeanFactory; createFromJSONObject delegates to
 * create, which builds both lists from the JSON.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderListFactory implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject json) throws JSONException {
        return create(json);
    }

    public BaseBean create(JSONObject json) throws JSONException {
        return new OrderList(json);
    }
}
