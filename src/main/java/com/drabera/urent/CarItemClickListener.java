/*
 * Opens the car-type result screen for a tapped car in the listing activity. It copies the
 * activity's borrow and return addresses and dates into a Bundle, adds the tapped car both as a
 * CarModel and as its carNo, and sends the Bundle as the "data" extra.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.car.CarTypeResultController;
import com.drabera.urent.pojo.CarModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击某一个车辆项后的跳转
 */
class CarItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityListActivity activity;

    CarItemClickListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            Bundle bundle = new Bundle();

            // 把几项配置取回来
            bundle.putSerializable("addressReturn", activity.returnAddress);
            bundle.putSerializable("addressBorrow", activity.borrowAddress);
            bundle.putSerializable("mDateBorrow", activity.borrowDate);
            bundle.putSerializable("mDateReturn", activity.returnDate);

            // The adapter must hold JSONObject items; getString throws if carNo is absent, which
            // jumps to the catch, so nothing opens and the user sees no message.
            JSONObject jsonObject = (JSONObject) parent.getAdapter().getItem(position);
            String carNo = jsonObject.getString("carNo");
            // toString turns the same item back into JSON text for CarModel.fromJSON; the parsed
            // model is also kept on the activity.
            String carBean = parent.getAdapter().getItem(position).toString();
            // 通过CarModel传递参数
            activity.carModel = CarModel.fromJSON(carBean);
            bundle.putSerializable("mCarModel", activity.carModel);
            bundle.putString("carNo", carNo);

            Intent intent = new Intent(activity.getApplicationContext(), CarTypeResultController.class);
            intent.putExtra("data", bundle);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
