/*
 * Handles the confirm button of the fill-data dialog. It compares rentalHours with maxRentalHours
 * and either shows the queue warning or sends the order. In both branches it closes the dialog
 * afterwards.
 */
package com.taltatro.ui;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

import java.util.Map;

class FillDataConfirmListener implements View.OnClickListener {
    final CarSecKillTypeFillDataActivity activity;
    final MyAlertDialog dialog;

    FillDataConfirmListener(CarSecKillTypeFillDataActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Below maxRentalHours the queue warning is shown instead of submitting. Only at or above
        // the maximum is the request sent to submitOrderUrl.
        if (activity.rentalHours < activity.maxRentalHours) {
            // No request is sent in this branch; the warning comes up before the dialog closes.
            activity.showQueueWarning();
            dialog.dismiss();
        } else {
            // Example: with maxRentalHours 6, rentalHours 6 reaches here and submits, while 5 took
            // the warning branch. Parameters combine the order times, pickup and return place ids
            // and the three contact fields read now.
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
}
