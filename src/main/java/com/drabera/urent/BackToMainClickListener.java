/*
 * Returns from the order-submit flow to the main tab screen: it starts MainFragmentTabActivity,
 * then closes the dialog and finishes the submitting activity.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class BackToMainClickListener implements View.OnClickListener {
    final AutoOrderSubmitActivity activity;
    final MyAlertDialog dialog;

    BackToMainClickListener(AutoOrderSubmitActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        //清除返回栈中位于MainFragmentTabActivity之上的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The dialog is closed first so its window is not left on an activity that is finishing.
        dialog.dismiss();
        activity.finish();
    }
}
