/*
 * Toggles one add-on service in the order-submit activity's selectedServices map, keyed by the
 * item's addServiceCode, sets the row's check icon to match, and then has the activity recompute
 * its total.
 */
package com.drabera.urent;

import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

class ServiceSelectClickListener implements View.OnClickListener {
    final AutoOrderSubmitActivity.ServiceAdapter owner;
    final JSONObject item;
    final ImageView checkIcon;

    ServiceSelectClickListener(AutoOrderSubmitActivity.ServiceAdapter owner, JSONObject item, ImageView checkIcon) {
        this.owner = owner;
        this.item = item;
        this.checkIcon = checkIcon;
    }

    public void onClick(View v) {
        try {
            String code = item.getString("addServiceCode");
            if (!owner.activity.selectedServices.containsKey(code)) {
                owner.activity.selectedServices.put(code, item);
                checkIcon.setImageResource(R.drawable.is_selecte);
            } else {
                owner.activity.selectedServices.remove(code);
                checkIcon.setImageResource(R.drawable.un_selecte);
            }
        } catch (Exception e) {
            // A missing code leaves the selection and the icon unchanged.
            ;
        }
        // Placed outside the try, so the total is recomputed even when reading the code failed.
        owner.activity.updateTotal();
    }
}
