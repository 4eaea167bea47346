/*
 * Opens NewEnegyCarAddressSearchActivity from DistributeOver, with from set to onekeyrent inside a
 * Bundle extra named data. Without a network connection a click shows only a toast and nothing
 * opens.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tools.AppUtils;
import com.tools.NetworkUtil;

class OnekeyRentClickListener implements View.OnClickListener {
    final DistributeOver over;

    OnekeyRentClickListener(DistributeOver over) {
        this.over = over;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.getNetworkInfo(this.over) == null) {
            AppUtils.showToastMessage(this.over, "请检测网络连接");
            return;
        }
        Intent intent = new Intent(this.over, NewEnegyCarAddressSearchActivity.class);
        Bundle data = new Bundle();
        data.putString("from", "onekeyrent");
        intent.putExtra("data", data);
        this.over.startActivity(intent);
    }
}
