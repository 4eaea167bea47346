/*
 * Bound service: onCreate registers a connectivity receiver, onDestroy unregisters it, and clients
 * bind through LocalBinder to set the single listener that each connectivity broadcast reports to.
 */
package com.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

/**
 * 网络连接监听服务：网络连上或断开时通知当前界面。
 */
public class NetConnectionService extends Service {

	public interface ConnectionListener {
		void onConnectionChanged(boolean isConnection);
	}

	public class LocalBinder extends Binder {
		public NetConnectionService getService() {
			return NetConnectionService.this;
		}
	}

	private final IBinder binder = new LocalBinder();
	/**
	 * One listener at a time; setListener replaces it, and it stays referenced until
	 * clearListener.
	 */
	private ConnectionListener listener;

	private final BroadcastReceiver receiver = new ConnectivityReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered without a handler, so onReceive, and with it the listener, runs on the main
		// thread.
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public void clearListener() {
		listener = null;
	}

	static class ConnectivityReceiver extends BroadcastReceiver {
		final NetConnectionService service;

		ConnectivityReceiver(NetConnectionService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// No active network gives null, reported as not connected; broadcasts that arrive with
			// no listener set are dropped.
			NetworkInfo info = ((ConnectivityManager) service.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (service.listener != null) {
				service.listener.onConnectionChanged(info != null && info.isConnected());
			}
		}
	}
}
