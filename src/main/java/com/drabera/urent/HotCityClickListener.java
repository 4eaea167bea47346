/*
 * Shows the fragment's shared waitDialog on every click and changes no state itself.
 */
package com.drabera.urent;

import android.view.View;

/**
 * The city name in the top bar opens the city picker.
 */
class HotCityClickListener implements View.OnClickListener {
	final HotFragment fragment;

	HotCityClickListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.waitDialog.show();
	}
}
