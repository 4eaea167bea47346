/*
 * Confirm-button handler for an order detail dialog: it closes the dialog, then turns the action
 * code it was built with into a request on the activity. Codes 1, 2 and 3 post delete, cancel and
 * confirm with the order number, and code 5 opens payment selection.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class ActionDispatchClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final MyAlertDialog dialog;
    final int action;

    ActionDispatchClickListener(OrderDetailActivity activity, MyAlertDialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the switch, so it closes for every code, including codes
        // that trigger nothing.
        dialog.dismiss();
        switch (action) {
            case 1:
                activity.postOrderAction(1, activity.orderNo,
                        activity.deleteOrderUrl);
                break;
            case 2:
                activity.postOrderAction(2, activity.orderNo,
                        activity.cancelOrderUrl);
                break;
            case 3:
                activity.postOrderAction(3, activity.orderNo,
                        activity.orderConfirmUrl);
                break;
            // Code 5 does not post a request. Code 4 and any other value fall to default and only
            // close the dialog.
            case 5:
                activity.goPayStyleSelect();
                break;
            default:
                break;
        }
    }
}
