/*
 * Gson TypeToken for CoupActivityBean; RegisterResponseListener calls getType on it to deserialize
 * the registration reply.
 */
package com.drabera.urent;

import com.google.gson.reflect.TypeToken;
import com.drabera.urent.pojo.CoupActivityBean;

class CoupActivityBeanTypeToken extends TypeToken<CoupActivityBean> {
    final RegisterResponseListener owner;

    CoupActivityBeanTypeToken(RegisterResponseListener listener) {
        owner = listener;
    }
}
