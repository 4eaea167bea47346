/*
 * Confirm button of the payment success dialog built by PayWebViewClient. It closes the dialog,
 * opens the main tab screen with NEW_TASK and CLEAR_TOP, then finishes the payment web activity.
 */
package com.order;

import android.content.Intent;
import android.view.View;

import com.drabera.urent.MainFragmentTabActivity;
import com.drabera.urent.dialog.MyAlertDialog;

class GoHomeDialogClickListener implements View.OnClickListener {
    final PayWebViewClient outer;
    final MyAlertDialog dialog;


    GoHomeDialogClickListener(PayWebViewClient outer,MyAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(outer.host, MainFragmentTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        outer.host.startActivity(intent);
        outer.host.finish();
    }
}
