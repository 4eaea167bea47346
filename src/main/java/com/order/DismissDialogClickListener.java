/*
 * Confirm button of the tip dialog opened by ShowTipClickListener. A click dismisses that dialog;
 * the parent listener is only stored.
 */
package com.order;

import android.view.View;

import com.priledor.InfoTipDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final ShowTipClickListener parent;
    final InfoTipDialog dialog;

    DismissDialogClickListener(ShowTipClickListener parent, InfoTipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
