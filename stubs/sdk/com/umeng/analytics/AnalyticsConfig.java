// Stand-in for the Umeng analytics SDK's AnalyticsConfig: records the channel; nothing is sent.
package com.umeng.analytics;

public class AnalyticsConfig {
	static String channel;

	public static void setChannel(String channel) {
		AnalyticsConfig.channel = channel;
	}
}
