/*
 * Response callback: on status 200 or 201 it stores the UTF-8 body in the shared results map under
 * "resp"; any other status becomes a thrown Throwable.
 */
package com.mob.tools.a;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class j implements e {

    final i b;
    final HashMap a;

    j(i request, HashMap results) {
        this.b = request;
        this.a = results;
    }

    @Override
    public void a(HttpResponse res) throws Throwable {
        int code = res.getStatusLine().getStatusCode();
        if (code == 200 || code == 201) {
            a.put("resp", EntityUtils.toString(res.getEntity(), "utf-8"));
        } else {
            String error = EntityUtils.toString(res.getEntity(), "utf-8");
			HashMap<String,Object> map = new HashMap<String, Object>();
			map.put("error", error);
			map.put("status", code);
            // The message is e().a applied to a map holding the raw error body and the numeric
            // status, and nothing is put in the results map.
            throw new Throwable(new com.mob.tools.utils.e().a(map));
        }
    }

}
