/*
 * Handles a tap on a city button in the seckill city dialog. It reads the name from the button's
 * Brand tag, makes it the app-wide city, refreshes the dialog, broadcasts the change and closes
 * the dialog.
 */
package com.priledor;

import android.view.View;

import com.event.CityChangeEvent;
import com.drabera.urent.MyApplication;
import com.drabera.urent.pojo.Brand;
import com.tools.LocationHelper;

import de.greenrobot.event.EventBus;

class SeckillCityClickListener implements View.OnClickListener {
    final SeckillCityDialog.CityAdapter adapter;

    SeckillCityClickListener(SeckillCityDialog.CityAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(final View view) {
        LocationHelper.paused = true;
        Brand tb = (Brand) view.getTag();
        String b = tb.getBrandName();
        MyApplication.setCity(b,MyApplication.getCodeByName(b));
        MyApplication.cityPicked=true;
        adapter.owner.highlightSelected(adapter.owner.cityViews, b);
        adapter.owner.localCityText.setText(b);
        // The change event is posted before dismissal and before the listener callback runs. That
        // callback receives MyApplication.cityName as it stands after setCity.
        EventBus.getDefault().post(new CityChangeEvent(0, 0, 1));
        adapter.owner.dismiss();
        if (adapter.owner.listener != null) {
            adapter.owner.listener.onCitySelected(MyApplication.cityName);
        }
    }
}
