/*
 * Opens the order's Alipay payment page in NewsWebView1: a click builds the payment URL from the
 * activity's orderNo and passes it, with a page title, as Intent extras.
 */
package com.drabera.urent;

import android.content.Intent;
import android.view.View;

/** 阿里支付事件 */
class AliPayClickListener implements View.OnClickListener {
    final EnergyPayStyleSelectActivity activity;

    AliPayClickListener(EnergyPayStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = "https://www.rental.example/newEnergy/front/payment/aliPay.do?orderId=" + this.activity.orderNo;
        Intent intent = new Intent(this.activity, NewsWebView1.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "支付宝支付");
        this.activity.startActivity(intent);
    }
}
