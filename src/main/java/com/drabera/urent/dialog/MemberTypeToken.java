/*
 * Subclasses Gson's TypeToken so the Member type is kept in the generic superclass and getType()
 * can hand it to Gson.
 */
package com.drabera.urent.dialog;

import com.google.gson.reflect.TypeToken;
import com.drabera.urent.pojo.Member;

class MemberTypeToken extends TypeToken<Member> {

    final MeEditMemberResponseListener outerListener;

    MemberTypeToken(MeEditMemberResponseListener outerListener) {
        this.outerListener = outerListener;
    }
}
