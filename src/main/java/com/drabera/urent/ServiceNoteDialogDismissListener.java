/*
 * Closes the InfoTipDialog it was given when its button is clicked; the ServiceNoteClickListener
 * that created it is only stored.
 */
package com.drabera.urent;

import android.view.View;

import com.priledor.InfoTipDialog;

/** 点击消除通知 */
class ServiceNoteDialogDismissListener implements View.OnClickListener {
    final ServiceNoteClickListener parent;
    final InfoTipDialog dialog;

    ServiceNoteDialogDismissListener(ServiceNoteClickListener parent, InfoTipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
