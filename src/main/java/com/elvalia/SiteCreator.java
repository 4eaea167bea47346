/*
 * Factory for Site: createFromJSONObject delegates to build, which runs the JSON constructor and
 * never the name-and-code one.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class SiteCreator implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject jsonObject) throws JSONException {
        return build(jsonObject);
    }

    public BaseBean build(JSONObject jsonObject) throws JSONException {
        return new Site(jsonObject);
    }
}
