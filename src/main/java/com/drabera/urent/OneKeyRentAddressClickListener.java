/*
 * Same flow as the new-energy header button, but it targets FuelCarAddressSearchActivity. A Bundle
 * whose "from" value is "onekeyrent" goes under the "data" extra.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.car.FuelCarAddressSearchActivity;
import com.tools.AppUtils;
import com.tools.NetworkUtil;

/**
 * "燃油车一键租车": opens the fuel-car address search for one-key rent.
 */
class OneKeyRentAddressClickListener implements View.OnClickListener {
	final HotFragment fragment;

	OneKeyRentAddressClickListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without network info, a toast is shown and the early return keeps the search screen from
		// opening.
		if (NetworkUtil.getNetworkInfo(fragment.activity) == null) {
			AppUtils.showToastMessage(fragment.activity, "请检测网络连接");
			return;
		}
		Intent intent = new Intent(fragment.activity, FuelCarAddressSearchActivity.class);
		Bundle data = new Bundle();
		data.putString("from", "onekeyrent");
		intent.putExtra("data", data);
		fragment.startActivity(intent);
	}
}
