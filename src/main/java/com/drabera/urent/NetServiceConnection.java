/*
 * On connect, unwraps the local binder into the static MainFragmentTabActivity.connectionService
 * and registers the activity as its listener. On disconnect the field goes back to null, so
 * callers must check it before use.
 */
package com.drabera.urent;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.service.NetConnectionService;

/**
 * Keeps MainFragmentTabActivity.connectionService while the network service is bound.
 */
class NetServiceConnection implements ServiceConnection {
	final MainFragmentTabActivity activity;

	NetServiceConnection(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// no binder when the service is not there
		if (service instanceof NetConnectionService.LocalBinder) {
			// Static, so the reference is shared by every MainFragmentTabActivity instance rather
			// than held by this one.
			MainFragmentTabActivity.connectionService = ((NetConnectionService.LocalBinder) service).getService();
			MainFragmentTabActivity.connectionService.setListener(activity);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		MainFragmentTabActivity.connectionService = null;
	}
}
