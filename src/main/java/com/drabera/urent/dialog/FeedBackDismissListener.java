/*
 * Closes the dialog it was built with when its button is tapped; MyAlertDialog.dismiss hides the
 * inner dialog that is actually on screen.
 */
package com.drabera.urent.dialog;

import android.view.View;

/**
 * 关闭对话框的点击监听方法
 */
class FeedBackDismissListener implements View.OnClickListener {

    final FeedBackView feedBackView;
    final MyAlertDialog dialog;

    FeedBackDismissListener(FeedBackView feedBackView, MyAlertDialog dialog) {
        this.feedBackView = feedBackView;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
