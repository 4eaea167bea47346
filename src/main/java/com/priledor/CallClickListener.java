/*
 * Handles the call button: starts a phone call to the dialog's hotline number, then dismisses the
 * dialog.
 */
package com.priledor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
    final ServiceHotlineDialog dialog;

    CallClickListener(ServiceHotlineDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dials the hotline shown in the dialog, then closes it.
     */
    public void onClick(final View view) {
        // ACTION_CALL dials at once without showing the dialer, and it needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialog.hotline));
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }
}
