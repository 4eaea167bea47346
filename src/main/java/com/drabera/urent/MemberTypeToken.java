/*
 * A Gson TypeToken that captures the Member type so its generic type can be handed to Gson. It
 * also holds a BaseActivity reference.
 */
package com.drabera.urent;

import com.google.gson.reflect.TypeToken;
import com.drabera.urent.pojo.Member;

class MemberTypeToken extends TypeToken<Member> {
	final BaseActivity activity;
	MemberTypeToken(BaseActivity activity)	{this.activity=activity;}
}
