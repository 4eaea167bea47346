/*
 * Gates the new-energy address search on HotFragment's open-city check: the open case reuses
 * NewEnergyAddressClickListener, and otherwise a one-button notice dialog is built.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * "新能源一键租车": the new-energy address search where the city has new-energy cars, else a notice.
 */
class EnergyCityOpenCheckListener implements View.OnClickListener {
	final HotFragment fragment;

	EnergyCityOpenCheckListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isCityOpen()) {
			// Passes the same view along, so the search behaves as if it had been started from its
			// own button.
			new NewEnergyAddressClickListener(fragment).onClick(v);
		} else {
			MyAlertDialog dialog = new MyAlertDialog(fragment.activity);
			dialog.hideTitle();
			dialog.setMessageText("该城市未开通，敬请期待!");
			dialog.setAltStyle(true);
			dialog.addButton("  确定    ", new HotCityDialogDismissListener(fragment, dialog));
		}
	}
}
