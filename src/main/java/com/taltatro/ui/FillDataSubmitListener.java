/*
 * Sends the fill-data order for queueing when its dialog button is clicked. It then shows the
 * loading dialog with a queueing message and dismisses the dialog.
 */
package com.taltatro.ui;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

import java.util.Map;

/**
 * Posts to submitOrderUrl directly, without the rental-hours check that FillDataConfirmListener applies.
 * The parameters are the same.
 */
class FillDataSubmitListener implements View.OnClickListener {
    final CarSecKillTypeFillDataActivity activity;
    final MyAlertDialog dialog;

    FillDataSubmitListener(CarSecKillTypeFillDataActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Contact values come from the text fields at click time, not from when the dialog was
        // built.
        Map map = activity.buildSubmitParams(
                activity.orderStartTime, activity.orderEndTime,
                activity.getCarPlaceId, activity.returnCarPlaceId,
                activity.linkManText.getText().toString(), activity.linkPhoneText.getText().toString(),
                activity.linkCardNoText.getText().toString());
        activity.postRequest(map, activity.submitOrderUrl, null);
        activity.loadingDialog.setMessage("正在前往排队...");
        activity.loadingDialog.show();
        dialog.dismiss();
    }
}
