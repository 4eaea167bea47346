/*
 * Calls customer service from an order-submit dialog by placing a phone call, then closes the
 * dialog.
 */
package com.drabera.urent;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class CallServiceListener implements View.OnClickListener {
    final AutoOrderSubmitActivity activity;
    final MyAlertDialog dialog;

    CallServiceListener(AutoOrderSubmitActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String phone = null;
        // phone starts as null, so this branch always runs and the fixed number is used.
        if (TextUtils.isEmpty(phone)) {
            phone = "00000000";//客服电话
        }
        // ACTION_CALL dials at once, without the dialer screen, and needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
