/*
 * Button handler for an info dialog on the submit screen; a click dismisses that dialog and does
 * nothing more.
 */
package com.order;

import android.view.View;

import com.priledor.InfoTipDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;
    final InfoTipDialog dialog;
    DialogDismissClickListener(OrderSubmitActivity activity,InfoTipDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
