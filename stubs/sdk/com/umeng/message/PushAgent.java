// Stand-in for the Umeng Push SDK's PushAgent: no push server; it records the channel and whether push
// is on.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	String messageChannel;
	boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setMessageChannel(String channel) {
		messageChannel = channel;
	}

	/**
	 * Only sets the flag; no device registration follows.
	 */
	public void enable() {
		enabled = true;
	}

	/** Nothing to report to a server. */
	public void onAppStart() {
	}
}
