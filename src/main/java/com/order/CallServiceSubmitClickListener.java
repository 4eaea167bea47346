/*
 * From a dialog on the order submit screen, starts a phone call to a fixed service number and then
 * dismisses the dialog.
 */
package com.order;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class CallServiceSubmitClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;
    final MyAlertDialog dialog;

    CallServiceSubmitClickListener(OrderSubmitActivity activity,MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        String phone = null;

        // The test is on a literal null, so phone always receives the fixed number before the tel:
        // URI is built.
        if (TextUtils.isEmpty(null)) {
            phone = "95000000";
        }

        // ACTION_CALL places the call directly rather than opening the dialer first.
        Intent intentCallTelephone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intentCallTelephone);
        dialog.dismiss();
    }
}
