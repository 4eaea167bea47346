/*
 * Dialog button for the web payment activity whose only effect is dismissing the dialog, leaving
 * the activity and its page open.
 */
package com.order;

import android.view.View;

import com.drabera.urent.dialog.MyAlertDialog;

class AlipayWebDismissListener implements View.OnClickListener {

    final AlipayWebAcitivity outer;
    final MyAlertDialog dialog;

    AlipayWebDismissListener(AlipayWebAcitivity outer, MyAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
