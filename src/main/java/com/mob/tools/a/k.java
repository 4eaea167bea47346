/*
 * Response callback that records the HTTP code under "status" in the shared results map and fills
 * "resp" without throwing, whatever the status.
 */
package com.mob.tools.a;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class k implements e {

    final i b;
    final HashMap a;

    k(i request, HashMap results) {
        this.b = request;
        this.a = results;
    }

    @Override
    public void a(HttpResponse res) throws Throwable {
        int code = res.getStatusLine().getStatusCode();
        a.put("status", code);
        if (code == 200 || code == 201) {
            a.put("resp", EntityUtils.toString(res.getEntity(), "utf-8"));
        } else {
            String error = EntityUtils.toString(res.getEntity(), "utf-8");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("error", error);
            map.put("status", code);
            // On failure "resp" holds e().a of an error-and-status map rather than a body, so
            // callers need to check "status" before reading "resp".
            a.put("resp", new com.mob.tools.utils.e().a(map));
        }
    }

}
