/*
 * Closes the alert dialog it was built with when its button is clicked, leaving the activity where
 * it is; the clicked view is not read.
 */
package com.car;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class AutoOrderSortDismissListener implements View.OnClickListener {
    final AutoOrderSortFragmentActivity activity;
    final MyAlertDialog dialog;

    AutoOrderSortDismissListener(AutoOrderSortFragmentActivity AutoordersortfragmentActivity, MyAlertDialog MyAlertDialog) {
        activity = AutoordersortfragmentActivity;
        dialog = MyAlertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
