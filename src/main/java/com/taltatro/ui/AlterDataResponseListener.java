/*
 * Hands a successful string response to the activity's handleResponse, together with the request
 * URL and bean factory captured when the request was made. This lets one activity method tell
 * which request replied and how to parse it.
 */
package com.taltatro.ui;

import com.android.volley.Response;
import com.elvalia.JsonCreator;

class AlterDataResponseListener implements Response.Listener<String> {
    final CarSecKillTypeAlterDataActivity activity;
    final String requestUrl;
    final JsonCreator.BeanFactory factory;

    AlterDataResponseListener(CarSecKillTypeAlterDataActivity activity,
            String requestUrl, JsonCreator.BeanFactory factory) {
        this.activity = activity;
        this.requestUrl = requestUrl;
        this.factory = factory;
    }

    @Override
    public void onResponse(String response) {
        activity.handleResponse(response, requestUrl, factory);
    }
}
