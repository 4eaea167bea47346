/*
 * Closes the feedback dialog it was built with when the close button is tapped;
 * MyAlertDialog.dismiss hides the inner dialog that is on screen.
 */
package com.drabera.urent.dialog;

import android.view.View;

/**
 * 反馈中关闭对话框的点击事件监听方法
 */
class FeedBackCloseListener implements View.OnClickListener {

    final FeedBackView feedBackView;
    final MyAlertDialog dialog;

    FeedBackCloseListener(FeedBackView feedBackView, MyAlertDialog dialog) {
        this.feedBackView = feedBackView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
