package com.order;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/**
 * Click handler for a MyAlertDialog shown by EnergyOrderDetail2Activity. It starts an ACTION_CALL
 * intent, which places the call directly rather than opening the dialler, to a fixed number, then
 * dismisses the dialog.
 */
class CallHotlineClickListener implements View.OnClickListener {
    final EnergyOrderDetail2Activity activity;
    final MyAlertDialog dialog;

    CallHotlineClickListener(EnergyOrderDetail2Activity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty(null) is always true, so phone always becomes the fixed number below.
        String phone = null;
        if (TextUtils.isEmpty(null)) {
            phone = "5550123";
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        this.activity.startActivity(intent);
        this.dialog.dismiss();
    }
}
