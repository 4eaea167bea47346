/*
 * Passes each click, with the clicked view, to NearbyCarActivity.onTabClick.
 */
package com.lorlavio;

import android.view.View;

class NearbyCarTabClickListener implements View.OnClickListener {
	
	final NearbyCarActivity activity;

    NearbyCarTabClickListener(NearbyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.onTabClick(v);
    }

}
