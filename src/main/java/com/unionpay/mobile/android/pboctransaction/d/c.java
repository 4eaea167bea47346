/*
 * Handles Handler messages for the owner b: what 1 calls c.a() and what 2 calls c.b(), each
 * followed by b.access$4500. Other codes do nothing, and true is always returned so every message
 * counts as handled.
 */
package com.unionpay.mobile.android.pboctransaction.d;

import android.os.Handler;
import android.os.Message;

final class c implements Handler.Callback {
    final b a;

    c(b owner) {
        this.a = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // When c is null the access$4500 call is skipped too, not only the forward.
                if (this.a.c != null) {
                    this.a.c.a();
                    b.access$4500(this.a);
                    break;
                }
                break;
            case 2:
                if (this.a.c != null) {
                    this.a.c.b();
                    b.access$4500(this.a);
                    break;
                }
                break;
        }
        return true;
    }
}
