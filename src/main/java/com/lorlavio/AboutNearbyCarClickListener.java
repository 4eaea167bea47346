/*
 * Click handler that starts NearbyCarActivity through an explicit intent, using the held
 * AboutWithAcivity as both context and launcher.
 */
package com.lorlavio;

import android.content.Intent;
import android.view.View;

class AboutNearbyCarClickListener implements View.OnClickListener {
	
	final AboutWithAcivity activity;

    AboutNearbyCarClickListener(AboutWithAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		Intent intent = new Intent(activity,NearbyCarActivity.class);
		activity.startActivity(intent);
    }
}
