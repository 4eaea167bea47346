/*
 * Returns the tapped address to the calling activity together with the time limits from the latest
 * address list reply, then closes the select screen.
 */
package com.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drabera.urent.pojo.Address;

class CarSelectItemClickListener implements AdapterView.OnItemClickListener {
    final CarAddressSelectActivity activity;

    CarSelectItemClickListener(CarAddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position indexes addressList directly, so the list order must match what the adapter
        // shows.
        bundle.putSerializable("address", (Address) activity.addressList.get(position));
        // The limits are copied as loaded; when that reply lacked them they are false and empty
        // strings.
        bundle.putBoolean("isStartTimeLimit", activity.startTimeLimited);
        bundle.putBoolean("isEndTimeLimit", activity.endTimeLimited);
        bundle.putString("startTimeLimit", activity.startTimeLimit);
        bundle.putString("endTimeLimit", activity.endTimeLimit);
        intent.putExtra("data", bundle);
        // The caller reads the bundle from the "data" extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
