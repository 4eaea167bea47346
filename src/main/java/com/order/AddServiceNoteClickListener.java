/*
 * Shows an info dialog holding one added service's note, read from that row's JSON. Its confirm
 * button closes the dialog through DismissNoteClickListener.
 */
package com.order;

import android.view.View;

import com.priledor.InfoTipDialog;

import org.json.JSONException;
import org.json.JSONObject;

class AddServiceNoteClickListener implements View.OnClickListener {
    final OrderSubmitActivity.ServiceAdapter holder;
    final JSONObject serviceJson;

    AddServiceNoteClickListener(OrderSubmitActivity.ServiceAdapter holder,JSONObject serviceJson) {
        this.holder = holder;
        this.serviceJson = serviceJson;
    }

    @Override
    public void onClick(View v) {
        InfoTipDialog dialog = new InfoTipDialog(holder.outer);
        dialog.setTitle("提示");
        // A missing addServiceNote key leaves the dialog without a message instead of failing the
        // click.
        try {
            dialog.setMessage(serviceJson.getString("addServiceNote"));
        } catch (JSONException e) {
        }

        dialog.addButton("确定", new DismissNoteClickListener(this, dialog));
    }
}
