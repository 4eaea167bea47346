/*
 * A dialog that holds a PayOptionsView. Its pay button closes the dialog and starts a
 * RechargePayment for the record given through setListener, while the exit icon only closes the
 * dialog.
 */
package com.wallet.money.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drabera.urent.R;
import com.wallet.money.model.RechargeRecord;
import com.wallet.money.pay.RechargePayment;

/**
 * 充值方式选择对话框：选定支付方式后为所选金额下单
 */
public class RechargeModeDialog extends Dialog implements View.OnClickListener,
        PayOptionsView.OnPayButtonListener {
    private Context context;
    private RechargeRecord record;

    public RechargeModeDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_mode_dialog_view);
        findViewById(R.id.exit_iv).setOnClickListener(this);
        ((PayOptionsView) findViewById(R.id.payOptionsView)).setOnPayButtonListener(this);
    }

    /**
     * 设置要充值的金额项
     */
    public void setListener(RechargeRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // Only the exit icon is wired to this listener, so any click that reaches here closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onPay(int payWay) {
        dismiss();
        // setListener must run before pay is pressed; with no record the dialog just closes and
        // nothing is paid.
        if (record != null) {
            new RechargePayment(context, record, payWay);
        }
    }
}
