/*
 * Closes the car-type search screen by finishing its activity when the attached view is clicked.
 */
package com.car;

import android.view.View;

class CarTypeSearchCloseListener implements View.OnClickListener {
	final CarTypeSearchActivity activity;
	CarTypeSearchCloseListener(CarTypeSearchActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
