/*
 * Starts a phone call from the feedback dialog's call button and then closes that dialog; the call
 * is launched through the hosting FeedBackView.
 */
package com.drabera.urent.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * 反馈中拨打提示对话框的点击监听方法
 */
class FeedBackCallListener implements View.OnClickListener {

    final FeedBackView feedBackView;
    final MyAlertDialog dialog;

    FeedBackCallListener(FeedBackView feedBackView, MyAlertDialog dialog) {
        this.feedBackView = feedBackView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String phone = null;
        if(TextUtils.isEmpty(phone)) {
            phone = "95000000";
        }
        // ACTION_CALL dials at once rather than opening the dialer, so the app needs the
        // call-phone permission, or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        feedBackView.startActivity(intent);
        dialog.dismiss();
    }
}
