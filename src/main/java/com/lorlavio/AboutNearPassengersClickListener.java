/*
 * Opens the nearby-passengers screen: each click builds an explicit intent for
 * NearPassengersActivity and starts it from the held AboutWithAcivity.
 */
package com.lorlavio;

import android.content.Intent;
import android.view.View;

class AboutNearPassengersClickListener implements View.OnClickListener {
	
	final AboutWithAcivity activity;

    AboutNearPassengersClickListener(AboutWithAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		Intent intent = new  Intent(activity,NearPassengersActivity.class);
		activity.startActivity(intent);
    }
}
