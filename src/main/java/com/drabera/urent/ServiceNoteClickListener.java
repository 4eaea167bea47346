/*
 * Builds an InfoTipDialog for one added-service row of AutoOrderSubmitActivity's ServiceAdapter.
 * It uses the row's addServiceNote text as the message and adds a confirm button that dismisses
 * the dialog.
 */
package com.drabera.urent;

import android.view.View;

import com.priledor.InfoTipDialog;

import org.json.JSONException;
import org.json.JSONObject;

/** 服务备注点击事件 */
class ServiceNoteClickListener implements View.OnClickListener {
    final AutoOrderSubmitActivity.ServiceAdapter activity;
    final JSONObject serviceData;

    ServiceNoteClickListener(AutoOrderSubmitActivity.ServiceAdapter activity, JSONObject serviceData) {
        this.activity = activity;
        this.serviceData = serviceData;
    }

    @Override
    public void onClick(View v) {
        final InfoTipDialog infoTipDialog = new InfoTipDialog(this.activity.activity);
        infoTipDialog.setTitle("提示");
        try {
            // If addServiceNote is missing, the exception is swallowed and this code sets no
            // message.
            infoTipDialog.setMessage(this.serviceData.getString("addServiceNote"));
        } catch (JSONException e) {
        }
        infoTipDialog.addButton("确定", new ServiceNoteDialogDismissListener(this, infoTipDialog));
    }
}
