package com.order;

import android.view.View;

import com.drabera.urent.AppConstants;
import com.drabera.urent.dialog.MyAlertDialog;
import com.umeng.a.b_2;

import java.util.HashMap;
import java.util.Map;

class AlipayWebCancelListener implements View.OnClickListener {
    final AlipayWebAcitivity outer;
    final MyAlertDialog dialog;

    AlipayWebCancelListener(AlipayWebAcitivity outer, MyAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    public void onClick(View paramView) {
        Map<String,String> data = new HashMap<>();
        data.put("channelId", AppConstants.channelId);
        b_2.a(outer, "pay_cancel_alipay_android", data);

        dialog.dismiss();
        outer.finish();
    }
}
