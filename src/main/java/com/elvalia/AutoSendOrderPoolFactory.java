/*
 * Adapts the AutoSendOrderPool constructor to JsonCreator.BeanFactory; createFromJSONObject
 * delegates to create, which returns a fresh instance.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoSendOrderPoolFactory implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject json) throws JSONException {
        return create(json);
    }

    public BaseBean create(JSONObject json) throws JSONException {
        return new AutoSendOrderPool(json);
    }
}
