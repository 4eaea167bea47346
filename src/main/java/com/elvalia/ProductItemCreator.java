/*
 * Factory for ProductItem: createFromJSONObject delegates to build, which runs the parsing
 * constructor and propagates any JSONException.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductItemCreator implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject jsonObject) throws JSONException {
        return build(jsonObject);
    }

    public BaseBean build(JSONObject jsonObject) throws JSONException {
        return new ProductItem(jsonObject);
    }
}
