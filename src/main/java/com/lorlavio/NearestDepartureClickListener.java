/*
 * On click, shows a short toast naming the nearest-departure choice, then asks the held
 * NearbyCarActivity to apply its sort filter.
 */
package com.lorlavio;

import android.view.View;
import android.widget.Toast;

class NearestDepartureClickListener implements View.OnClickListener {

	final NearbyCarActivity activity;

    NearestDepartureClickListener(NearbyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	Toast.makeText(activity, "点击了最近出发", Toast.LENGTH_SHORT).show();
    	activity.applySortFilter();
    }

}
