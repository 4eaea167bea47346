/*
 * On click, shows a titleless dialog over the web payment activity with two buttons: one only
 * closes the dialog, the other logs a cancel event and finishes the activity.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class AlipayCancelClickListener implements View.OnClickListener {

    final AlipayWebAcitivity activity;

    AlipayCancelClickListener(AlipayWebAcitivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        MyAlertDialog dialog = new MyAlertDialog(activity);
        dialog.hideTitle();
        dialog.setMessageText("");
        dialog.addSecondaryButton("", new AlipayDialogDismissListener(this, dialog));
        dialog.addButton("", new AlipayCancelTrackListener(this, dialog));
    }
}
