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

    /**
     * Returns the tapped address and both time limits to the caller in a "data" bundle.
     */
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("address",activity.addressList.get(position));
        //取车点的需要判断是有开门时间限制
        bundle.putBoolean("isStartTimeLimit",activity.loaded);
        //还车点判断是否有时间限制
        bundle.putBoolean("isEndTimeLimit",activity.selected);
        // Field names differ from the keys: areaDetail holds startTimeLimit and areaName holds
        // endTimeLimit, as filled by HotAddrResponseListener.
        bundle.putString("startTimeLimit",activity.areaDetail);
        bundle.putString("endTimeLimit",activity.areaName);
        intent.putExtra("data",bundle);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
