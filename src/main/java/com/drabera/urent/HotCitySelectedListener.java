/*
 * Picker callback that writes the chosen name into the fragment's cityNameView; no city setting or
 * reload happens here.
 */
package com.drabera.urent;

import com.priledor.CityPickerDialog;

/**
 * Shows the city picked in the picker in the top bar.
 */
class HotCitySelectedListener implements CityPickerDialog.CitySelectionListener {
	final HotFragment fragment;

	HotCitySelectedListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCitySelected(String cityName) {
		fragment.cityNameView.setText(cityName);
	}
}
