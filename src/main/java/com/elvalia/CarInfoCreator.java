/*
 * Factory for CarInfo: createFromJSONObject delegates to build, which runs the parsing constructor
 * and lets any JSONException propagate.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class CarInfoCreator implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject jsonObject) throws JSONException {
        return build(jsonObject);
    }

    public BaseBean build(JSONObject jsonObject) throws JSONException {
        return new CarInfo(jsonObject);
    }
}
