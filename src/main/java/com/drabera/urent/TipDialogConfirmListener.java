/*
 * Confirm-button handler for the tip dialog that ShowTipDialogListener builds; a click only
 * dismisses that dialog and starts nothing else.
 */
package com.drabera.urent;

import android.view.View;

import com.priledor.InfoTipDialog;

class TipDialogConfirmListener implements View.OnClickListener {
    final ShowTipDialogListener owner;
    final InfoTipDialog dialog;

    TipDialogConfirmListener(ShowTipDialogListener owner, InfoTipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
