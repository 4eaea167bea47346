/*
 * On click builds an InfoTipDialog with a title, a message about the charge for returning the car
 * in another city, and one confirm button wired to TipDialogConfirmListener, which closes it.
 */
package com.drabera.urent;

import android.view.View;

import com.priledor.InfoTipDialog;

class ShowTipDialogListener implements View.OnClickListener {
    final AutoOrderSubmitActivity activity;

    ShowTipDialogListener(AutoOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InfoTipDialog dialog = new InfoTipDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage("若用户选择异地还车,租赁商派司机去异地把车开回来产生的费用");
        dialog.addButton("确定", new TipDialogConfirmListener(this, dialog));
    }
}
