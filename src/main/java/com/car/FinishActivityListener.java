/*
 * Click handler that finishes the filter activity it was given.
 */
package com.car;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
	final CarTypeFilterActivity activity;

	FinishActivityListener(CarTypeFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
