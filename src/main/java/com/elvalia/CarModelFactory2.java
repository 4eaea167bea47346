package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class CarModelFactory2 implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject json) throws JSONException {
        return create(json);
    }

    /**
     * Always returns a CarModel3, so the instanceof check in CarSearchResult passes.
     */
    public BaseBean create(JSONObject json) throws JSONException {
        return new CarModel3(json);
    }
}
