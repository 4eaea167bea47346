/*
 * Click handler for the call-service button inside a dialog on EnergyOrderDetailActivity: it
 * starts a direct phone call to a fixed number and then closes the dialog.
 */
package com.drabera.urent;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

/** 拨打客服电话 */
class EnergyOrderCallServiceListener implements View.OnClickListener {
    final EnergyOrderDetailActivity activity;
    /**
     * The dialog that hosts the button; it is dismissed once the call intent has been sent.
     */
    final MyAlertDialog dialog;

    EnergyOrderCallServiceListener(EnergyOrderDetailActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty(null) is true, so the fallback number is always dialled.
        String servicePhone = TextUtils.isEmpty(null) ? "55501234" : null;
        // ACTION_CALL dials directly and needs the CALL_PHONE permission. The dialog closes after
        // the call starts.
        this.activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + servicePhone)));
        this.dialog.dismiss();
    }
}
