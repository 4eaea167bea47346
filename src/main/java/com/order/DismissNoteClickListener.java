/*
 * Confirm button of the service note dialog opened by AddServiceNoteClickListener. A click
 * dismisses that dialog and does nothing more.
 */
package com.order;

import android.view.View;

import com.priledor.InfoTipDialog;

class DismissNoteClickListener implements View.OnClickListener {
    final AddServiceNoteClickListener parent;
    final InfoTipDialog dialog;

    DismissNoteClickListener(AddServiceNoteClickListener parent,InfoTipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
