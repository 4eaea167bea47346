/*
 * Dialog confirm button owned directly by the web payment activity. It records the payment-cancel
 * analytics event with the channel id, closes the dialog and finishes the activity. It does the
 * same as AlipayCancelTrackListener, without the hop through an outer listener.
 */
package com.order;

import android.view.View;

import com.drabera.urent.AppConstants;
import com.drabera.urent.dialog.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AlipayWebCancelListener implements View.OnClickListener {
    final AlipayWebAcitivity outer;
    final MyAlertDialog dialog;

    AlipayWebCancelListener(AlipayWebAcitivity outer, MyAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        Map<String,String> data = new HashMap<>();
        data.put("channelId", AppConstants.channelId);
        MobclickAgent.onEvent(outer, "pay_cancel_alipay_android", data);

        dialog.dismiss();
        outer.finish();
    }
}
