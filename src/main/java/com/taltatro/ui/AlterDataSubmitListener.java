/*
 * Submits the modified order when the dialog's confirm button is clicked. It formats both
 * calendars, builds the parameters from the order fields and the three contact inputs, and posts
 * them to modifyPersonInfoUrl. It then shows the loading dialog and closes the confirmation
 * dialog.
 */
package com.taltatro.ui;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;
import com.drabera.urent.image.DateFormats;

import java.util.Map;

class AlterDataSubmitListener implements View.OnClickListener {
    final CarSecKillTypeAlterDataActivity activity;
    final MyAlertDialog dialog;

    AlterDataSubmitListener(CarSecKillTypeAlterDataActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The formatted times are stored on the activity before they are used, so later reads of
        // startTimeText and endTimeText see the submitted values.
        activity.startTimeText = DateFormats.REQUEST_FORMAT.format(activity.getCarCalendar.getTime());
        activity.endTimeText = DateFormats.REQUEST_FORMAT.format(activity.returnCarCalendar.getTime());
        // Contact values are read from the text fields at click time, not when the dialog was
        // built.
        Map<String, String> map = activity.buildModifyParams(
                activity.startTimeText, activity.endTimeText, activity.orderNo,
                activity.carModelId, activity.carBrandCode,
                activity.linkManText.getText().toString(),
                activity.linkPhoneText.getText().toString(),
                activity.linkCardNoText.getText().toString());
        activity.postRequest(map, activity.modifyPersonInfoUrl, null);
        activity.loadingDialog.setMessage("正在提交修改...");
        activity.loadingDialog.show();
        dialog.dismiss();
    }
}
