/*
 * Returns the tapped address to the caller. It bundles the Address at the clicked position with
 * the pickup and return time-limit flags and strings, sets RESULT_OK with the bundle under "data",
 * and finishes.
 */
package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HotAddrItemClickListener implements AdapterView.OnItemClickListener {
    final HotAddrSelectActivity activity;

    HotAddrItemClickListener(HotAddrSelectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        // position indexes addressList directly, so the list must match the adapter's rows.
        bundle.putSerializable("address",activity.addressList.get(position));
        //取车点的需要判断是有开门时间限制
        bundle.putBoolean("isStartTimeLimit",activity.startTimeLimited);
        //还车点判断是否有时间限制
        bundle.putBoolean("isEndTimeLimit",activity.endTimeLimited);
        // The limit strings come from the last address reply and are empty when that reply did not
        // carry them.
        bundle.putString("startTimeLimit",activity.startTimeLimit);
        bundle.putString("endTimeLimit",activity.endTimeLimit);
        intent.putExtra("data",bundle);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
