/*
 * Toggles one added service in or out of the submit screen's selection map, keyed by its
 * addServiceCode. It swaps the row's check image to match, then has the screen recompute the total
 * fee.
 */
package com.order;

import android.view.View;
import android.widget.ImageView;

import com.drabera.urent.R;

import org.json.JSONObject;

class AddServiceToggleListener implements View.OnClickListener {
    final OrderSubmitActivity.ServiceAdapter holder;
    final JSONObject serviceJson;
    final ImageView checkImage;

    AddServiceToggleListener(OrderSubmitActivity.ServiceAdapter holder,JSONObject serviceJson,ImageView checkImage) {
        this.holder = holder;
        this.serviceJson = serviceJson;
        this.checkImage = checkImage;
    }
    @Override
    public void onClick(View v) {
        try {
            String code = serviceJson.getString("addServiceCode");

            // A first click on a code adds it and a second click removes it, so the map holds at
            // most one entry per code.
            if (!holder.outer.addServiceMap.containsKey(code)) {
                holder.outer.addServiceMap.put(code, serviceJson);

                checkImage.setImageResource(R.drawable.is_selecte);
            } else {
                holder.outer.addServiceMap.remove(code);

                checkImage.setImageResource(R.drawable.un_selecte);
            }
        } catch (Exception e) {
        }

        // The fee refresh still runs when the JSON has no code, after the exception has been
        // swallowed.
        holder.outer.refreshTotalFee();
    }
}
