/*
 * Dialog button listener that takes no action of its own when clicked; it only holds a reference
 * to its UpdateManager.
 */
package com.drabera.urent.dialog;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateManager owner;

    CancelClickListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
