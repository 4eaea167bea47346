/*
 * Confirm button of the dialog built by AlipayCancelClickListener: it reports a payment-cancel
 * analytics event tagged with the channel id, then closes the dialog and finishes the web payment
 * activity.
 */
package com.order;

import android.view.View;

import com.drabera.urent.AppConstants;
import com.drabera.urent.dialog.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AlipayCancelTrackListener implements View.OnClickListener {

    final AlipayCancelClickListener outer;
    final MyAlertDialog dialog;

    AlipayCancelTrackListener(AlipayCancelClickListener outer, MyAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        Map<String,String> mapData = new HashMap<>();
        // The event carries one attribute, the channel id, and is sent through the outer
        // listener's activity.
        mapData.put("channelId", AppConstants.channelId);
        MobclickAgent.onEvent(outer.activity, "pay_cancel_alipay_android", mapData);
        dialog.dismiss();
        outer.activity.finish();
    }
}
