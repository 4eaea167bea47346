/*
 * Factory for OrderPage: createFromJSONObject delegates to build, which runs the parsing
 * constructor and propagates any JSONException.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderPageCreator implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject jsonObject) throws JSONException {
        return build(jsonObject);
    }

    public BaseBean build(JSONObject jsonObject) throws JSONException {
        return new OrderPage(jsonObject);
    }
}
