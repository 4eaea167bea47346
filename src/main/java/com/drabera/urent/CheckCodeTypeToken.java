/*
 * Gson TypeToken subclass whose getType yields CheckCode, used to deserialize the verification
 * reply's datas payload.
 */
package com.drabera.urent;

import com.drabera.urent.pojo.CheckCode;

class CheckCodeTypeToken extends com.google.gson.reflect.TypeToken<CheckCode> {
    final ForgetActivity2VerifySuccessListener owner;

    CheckCodeTypeToken(ForgetActivity2VerifySuccessListener owner) {
        super();
        this.owner = owner;
    }
}
