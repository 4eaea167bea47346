/*
 * Adapts the ChargingStation constructor to JsonCreator.BeanFactory; createFromJSONObject
 * delegates to create, which parses one station per call.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargingStationFactory implements JsonCreator.BeanFactory {

    @Override
    public Object createFromJSONObject(JSONObject json) throws JSONException {
        return create(json);
    }

    public BaseBean create(JSONObject json) throws JSONException {
        return new ChargingStation(json);
    }

}
