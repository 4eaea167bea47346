package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds SearchCarModel beans for generic JSON parsing. createFromJSONObject forwards to create,
 * so both return the same kind of new bean and both pass JSONException on.
 */
final class SearchCarModelFactory implements JsonCreator.BeanFactory {
    @Override
    public Object createFromJSONObject(JSONObject json) throws JSONException {
        return create(json);
    }

    /**
     * Always returns a SearchCarModel, so the instanceof check in CarSearchResult passes.
     */
    public BaseBean create(JSONObject json) throws JSONException {
        return new SearchCarModel(json);
    }
}
