// Stand-in for the Baidu Push SDK's PushManager: no push server. startWork binds this device locally: it
// broadcasts the bind result (ids made once per process) to the app's PushMessageReceiver; a blank API
// key fails the bind.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
	private static final String userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
	private static final String channelId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));

	public static void startWork(Context context, int loginType, String apiKey) {
		boolean keyGiven = apiKey != null && !apiKey.trim().isEmpty();
		Intent intent = new Intent(PushMessageReceiver.ACTION_BIND);
		intent.setPackage(context.getPackageName());
		intent.putExtra("error_code", keyGiven ? 0 : 1);
		intent.putExtra("app_id", apiKey);
		intent.putExtra("user_id", keyGiven ? userId : null);
		intent.putExtra("channel_id", keyGiven ? channelId : null);
		intent.putExtra("request_id", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}
}
