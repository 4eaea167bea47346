// Stand-in for the anti-fraud agent: no device profiling and no server. init makes a token for this
// device run, and onEvent returns it.
package cn.fraudmetrix.android;

import android.content.Context;

import java.util.UUID;

public class FMAgent {
	private static String token;

	public static synchronized void init(Context context, boolean production) {
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
	}

	public static synchronized String onEvent() {
		return token;
	}
}
