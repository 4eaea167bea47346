/*
 * Factory for EnergyOrderItem: createFromJSONObject delegates to build, which runs the parsing
 * constructor; OrderPage reaches it through EnergyOrderItem.CREATOR.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class EnergyOrderItemCreator implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject jsonObject) throws JSONException {
        return build(jsonObject);
    }

    public BaseBean build(JSONObject jsonObject) throws JSONException {
        return new EnergyOrderItem(jsonObject);
    }
}
