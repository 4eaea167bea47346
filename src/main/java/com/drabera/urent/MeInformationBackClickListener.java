/*
 * Back button of MeInformationActivity: finishes the activity, with no result set and nothing
 * saved.
 */
package com.drabera.urent;

import android.view.View;

class MeInformationBackClickListener implements View.OnClickListener {
	final MeInformationActivity activity;

	MeInformationBackClickListener(MeInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
