/*
 * Dialog button listener that passes the download url it was built with to its UpdateManager's
 * startDownload when the button is clicked.
 */
package com.drabera.urent.dialog;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateManager owner;
    final String url;

    ConfirmClickListener(UpdateManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startDownload(url);
    }
}
