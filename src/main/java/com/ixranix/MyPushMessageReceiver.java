/*
 * Receives callbacks from the Baidu push SDK. Binding stores the returned userId and channelId in
 * MyApplication.prefs and, on success, sets a bind flag in the default shared preferences; a
 * successful unbind resets that flag. Each pushed message is parsed from JSON into a MessageInfo.
 * When the app is in the background and the message type is "order", a status-bar notification is
 * posted that opens MainFragmentTabActivity with the order number and fee.
 */
package com.ixranix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.elvalia.MessageInfo;
import com.drabera.urent.MainFragmentTabActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.drabera.urent.image.AppInfoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		System.out.println("errorCode:" + errorCode);
		System.out.println("userId:" + userId);
		System.out.println("channelId:" + channelId);
		if (errorCode == 0) {
			saveBindFlag(context, true);
		}
		// The ids are stored whatever errorCode is, so a failed bind also overwrites the earlier
		// values with the ones it passes.
		MyApplication.prefs.edit().putString("userId", userId).commit();
		MyApplication.prefs.edit().putString("channelId", channelId).commit();

	}

	/**
	 * Writes "ok" for true and "not" for false under bind_flag; commit() writes synchronously.
	 */
	public static void saveBindFlag(Context context, boolean result) {
		String flag = "not";
		if (result) {
			flag = "ok";
		}
		SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		e.putString("bind_flag", flag);
		e.commit();

	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags="
				+ successTags + " failTags=" + failTags + " requestId=" + requestId;

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;

	}

	@Override
	public void onMessage(Context context, String messageString, String customContent) {
		System.out.println("1234:" + messageString);

		try {
			JSONObject jsonObject = new JSONObject(messageString);
			MessageInfo message = new MessageInfo(jsonObject);
			// Messages that arrive while the app is in the foreground produce no notification.
			if (!AppInfoUtils.isAppInForeground(context)) {
				if (message != null && !TextUtils.isEmpty(message.getMsgType()) && "order".equals(message.getMsgType())) {
					NotificationManager manager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification(
							R.mipmap.logo, message
							.getMsgInfo(), System.currentTimeMillis());
					notification.icon = R.mipmap.logo;
					notification.defaults = Notification.DEFAULT_SOUND;

					Intent intent = new Intent(context,
							MainFragmentTabActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("orderNo", message.getOrderId());
					intent.putExtra("payFee", message.getPayFee());
					// Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
					// replaces its extras, so a tap opens the newest order's details.
					PendingIntent pendingIntent = PendingIntent.getActivity(context,
							100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(context, message.getMsgTitle(), message.getMsgInfo(),
							pendingIntent);
					// This assignment replaces any flags set earlier; auto-cancel removes the
					// notification once it is tapped.
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					// The fixed id 100 makes each new order notification replace the previous one
					// instead of stacking.
					manager.notify(100, notification);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContent) {

	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContent) {

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + successTags + " failTags=" + failTags + " requestId="
				+ requestId;

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

		String responseString = "onUnbind errorCode=" + errorCode + " requestId = "
				+ requestId;
		if (errorCode == 0) {
			// The flag is reset only when unbinding succeeded.
			saveBindFlag(context, false);
		}
	}

}
