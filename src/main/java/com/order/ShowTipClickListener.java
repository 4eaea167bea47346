/*
 * Opens an info dialog explaining the fee charged when the car is returned at another location.
 * Its confirm button dismisses the dialog through DismissDialogClickListener.
 */
package com.order;

import android.view.View;

import com.priledor.InfoTipDialog;

class ShowTipClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShowTipClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InfoTipDialog dialog = new InfoTipDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage("若用户选择异地还车,租赁商派司机去异地把车开回来产生的费用");
        dialog.addButton("确定", new DismissDialogClickListener(this, dialog));
    }
}
