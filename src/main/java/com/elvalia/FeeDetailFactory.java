/*
 * Adapts the FeeDetail constructor to JsonCreator.BeanFactory; createFromJSONObject delegates to
 * create, which builds one breakdown per call.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class FeeDetailFactory implements JsonCreator.BeanFactory {

    @Override
    public Object createFromJSONObject(JSONObject json) throws JSONException {
        return create(json);
    }

    public BaseBean create(JSONObject json) throws JSONException {
        return new FeeDetail(json);
    }

};
