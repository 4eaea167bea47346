/*
 * Adapts JsonCreator.BeanFactory to SeckillActivityBrief: createFromJSONObject delegates to
 * create, which runs the JSON constructor and lets any JSONException propagate.
 */
package com.taltatro.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

final class SeckillActivityBriefFactory implements JsonCreator.BeanFactory {

    @Override
    public Object createFromJSONObject(JSONObject jsonObj)
            throws JSONException {
        return create(jsonObj);
    }

    public BaseBean create(JSONObject jsonObj) throws JSONException {
        return new SeckillActivityBrief(jsonObj);
    }
}
