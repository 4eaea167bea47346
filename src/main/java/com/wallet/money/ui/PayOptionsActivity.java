/*
 * Lets the user type a custom recharge amount and pick a payment way, then hands a new
 * RechargeRecord built from that amount to RechargePayment. The layout's PayOptionsView calls back
 * onPay with the chosen way, and the typed text is checked before any payment starts. The activity
 * registers itself with MyApplication, so leaving it by the navigation back button or the system
 * back key closes every registered activity at once.
 */
package com.wallet.money.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.BaseActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.tools.AppUtils;
import com.wallet.money.model.RechargeRecord;
import com.wallet.money.pay.RechargePayment;
import com.wallet.money.view.PayOptionsView;

/**
 * 支付选择（充值）
 */
public class PayOptionsActivity extends BaseActivity implements View.OnClickListener,
        PayOptionsView.OnPayButtonListener {
    private ImageView backButton;
    private TextView titleView;
    private RechargeRecord payItem;
    private EditText moneyInput;
    private PayOptionsView payOptionsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pay_options);

        MyApplication.addActivity(this);
        initViews();
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.navTitle);
        titleView.setText("充值");
        backButton = (ImageView)findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(this);

        payItem = (RechargeRecord)getIntent().getSerializableExtra("data");
        moneyInput = (EditText)findViewById(R.id.pay_money_et);
        payOptionsView = (PayOptionsView)findViewById(R.id.payOptionsView);
        // onPay below is reached only through this listener registration, so the view must be
        // found before it is wired.
        payOptionsView.setOnPayButtonListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.navBtnBack:
            MyApplication.finishAll();
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.finishAll();
    }

    @Override
    public void onPay(int payWay) {
        String moneyStr = moneyInput.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            AppUtils.showToastMessage(this, "请输入金额");
            return;
        }
        double money;
        try {
            money = Double.parseDouble(moneyStr);
        } catch (NumberFormatException e) {
            AppUtils.showToastMessage(this, "请输入正确的金额");
            return;
        }
        if (money > 0) {
            new RechargePayment(this,
                    new RechargeRecord(Double.parseDouble(moneyStr)), payWay);
        } else {
            AppUtils.showToastMessage(this, "请输入正确的金额");
        }
    }

}
