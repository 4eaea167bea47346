/*
 * On click, opens the main tab activity and then closes the alert dialog it was given.
 */
package com.car;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.MainFragmentTabActivity;
import com.drabera.urent.dialog.MyAlertDialog;

class AutoOrderSortHomeListener implements View.OnClickListener {
    final AutoOrderSortFragmentActivity activity;
    final MyAlertDialog dialog;

    AutoOrderSortHomeListener(AutoOrderSortFragmentActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing main tab activity in its
        // task, so going home does not leave the order screens beneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
