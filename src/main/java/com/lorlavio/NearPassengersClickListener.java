/*
 * Forwards each click, together with the clicked view, to NearPassengersActivity.onFilterClick.
 */
package com.lorlavio;

import android.view.View;

class NearPassengersClickListener implements View.OnClickListener {

  final NearPassengersActivity activity;

	NearPassengersClickListener(NearPassengersActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
       activity.onFilterClick(v);
	}

}
