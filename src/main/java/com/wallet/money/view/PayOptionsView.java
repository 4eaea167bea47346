/*
 * A vertical panel inflated from recharge_mode_view, with two pay-way rows and a pay button, all
 * handled by its own onClick. Tapping a row records way 0 or 1 in payWay and swaps the check
 * icons. Tapping the pay button hands the current payWay to the registered OnPayButtonListener.
 */
package com.wallet.money.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabera.urent.R;

/**
 * 支付方式选择（支付宝 0 / 银联 1）和支付按钮
 */
public class PayOptionsView extends LinearLayout implements View.OnClickListener {
    private ImageView zhifubaoCheck;
    private ImageView yinlianCheck;
    /**
     * Only ever 0 or 1, the values onClick passes to selectPayWay.
     */
    private int payWay = 0;
    private OnPayButtonListener listener;

    public PayOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.recharge_mode_view, this);
        zhifubaoCheck = (ImageView) findViewById(R.id.zhifubao_iv);
        yinlianCheck = (ImageView) findViewById(R.id.yinlian_iv);
        findViewById(R.id.zhifubao_pay).setOnClickListener(this);
        findViewById(R.id.yinlian_pay).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        // Sets the icons to match the starting payWay of 0.
        selectPayWay(0);
    }

    public void setOnPayButtonListener(OnPayButtonListener listener) {
        this.listener = listener;
    }

    private void selectPayWay(int way) {
        payWay = way;
        zhifubaoCheck.setImageResource(way == 0 ? R.mipmap.icon_select : R.mipmap.icon_noselect);
        // Any way other than 0 checks the yinlian row.
        yinlianCheck.setImageResource(way == 0 ? R.mipmap.icon_noselect : R.mipmap.icon_select);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.zhifubao_pay:
            selectPayWay(0);
            break;
        case R.id.yinlian_pay:
            selectPayWay(1);
            break;
        case R.id.btn_pay:
            // Without a listener the tap does nothing and the choice is kept.
            if (listener != null) {
                listener.onPay(payWay);
            }
            break;
        default:
            break;
        }
    }

    public interface OnPayButtonListener {
        void onPay(int payWay);
    }
}
