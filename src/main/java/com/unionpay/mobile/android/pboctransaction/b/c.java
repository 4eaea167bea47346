/*
 * Overrides the superclass's a() and b() to log an init success or failure tag and forward the
 * same call to the owner's field a, skipping the forward when that field is null.
 */
package com.unionpay.mobile.android.pboctransaction.b;

import com.unionpay.mobile.android.utils.h;

final class c extends com.unionpay.mobile.a.a.a_2.a_3 {
    final a_2 a;

    c(a_2 owner) {
        super();
        this.a = owner;
    }

    @Override
    public final void b() {
        h.a("plugin-tsm", "mInitCallback.initFailed()");
        if (this.a.a != null) {
            this.a.a.b();
        }
    }

    @Override
    public final void a() {
        h.a("plugin-tsm", "mInitCallback.initSucceed()");
        if (this.a.a != null) {
            this.a.a.a();
        }
    }
}
