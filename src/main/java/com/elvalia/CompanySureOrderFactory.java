/*
 * Adapts the CompanySureOrder constructor to JsonCreator.BeanFactory; createFromJSONObject
 * delegates to create, which builds a new order per call.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class CompanySureOrderFactory implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject json) throws JSONException {
        return create(json);
    }

    public BaseBean create(JSONObject json) throws JSONException {
        return new CompanySureOrder(json);
    }
}
