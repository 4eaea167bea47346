// Stand-in for ShareSDK's entry: no share platforms to load.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
