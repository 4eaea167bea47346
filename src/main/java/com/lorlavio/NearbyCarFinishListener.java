/*
 * Finishes the held NearbyCarActivity whenever its bound view is clicked, closing that screen.
 */
package com.lorlavio;

import android.view.View;

class NearbyCarFinishListener implements View.OnClickListener {

	final NearbyCarActivity activity;

    NearbyCarFinishListener(NearbyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }

}
