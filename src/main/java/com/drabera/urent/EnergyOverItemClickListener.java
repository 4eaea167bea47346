/*
 * Opens CarAddressSearchActivity for a tapped car in EnergyOver's list. It checks for a network
 * connection first, then reads carNo from the item's JSONObject. It passes carNo, the tag
 * "hotrent" and the whole item as a JSON string inside a Bundle extra named data.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.car.CarAddressSearchActivity;
import com.tools.NetworkUtil;
import com.tools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EnergyOverItemClickListener implements AdapterView.OnItemClickListener {
    final EnergyOver over;

    EnergyOverItemClickListener(EnergyOver over) {
        this.over = over;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (NetworkUtil.getNetworkInfo(this.over) == null) {
            AppUtils.showToastMessage(this.over, "请检测网络连接");
            return;
        }
        try {
            // Adapter items must be JSONObject instances. A missing carNo key throws
            // JSONException, which is only printed, so no screen opens.
            String carNo = ((JSONObject) parent.getAdapter().getItem(position)).getString("carNo");
            Intent intent = new Intent(this.over, CarAddressSearchActivity.class);
            Bundle data = new Bundle();
            data.putString("carNo", carNo);
            data.putString("from", "hotrent");
            parent.getAdapter().getItem(position).toString();
            data.putString("carJSON", parent.getAdapter().getItem(position).toString());
            intent.putExtra("data", data);
            this.over.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
