/*
 * Row taps on the nearby-car list reach this listener, whose onItemClick body is empty, so a tap
 * changes no state.
 */
package com.lorlavio;

import android.view.View;
import android.widget.AdapterView;

class NearbyCarItemClickListener implements AdapterView.OnItemClickListener {

	final NearbyCarActivity activity;

    NearbyCarItemClickListener(NearbyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position,long id) {
    }

}
