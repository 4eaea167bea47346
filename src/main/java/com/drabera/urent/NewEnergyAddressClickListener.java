/*
 * Starts NewEnegyCarAddressSearchActivity with a Bundle under the "data" extra whose "from" value
 * is "onekeyrent". When there is no network, it toasts instead and opens nothing.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tools.AppUtils;
import com.tools.NetworkUtil;

/**
 * The new-energy car header: opens the new-energy address search for one-key rent.
 */
class NewEnergyAddressClickListener implements View.OnClickListener {
	final HotFragment fragment;

	NewEnergyAddressClickListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A null network info is taken as no connection, and the early return keeps the search
		// screen closed.
		if (NetworkUtil.getNetworkInfo(fragment.activity) == null) {
			AppUtils.showToastMessage(fragment.activity, "请检测网络连接");
			return;
		}
		Intent intent = new Intent(fragment.activity, NewEnegyCarAddressSearchActivity.class);
		Bundle data = new Bundle();
		data.putString("from", "onekeyrent");
		intent.putExtra("data", data);
		fragment.startActivity(intent);
	}
}
