/*
 * Shows the wallet balance after a payment. It first displays the balance already cached in
 * UserSession, then asks UserInfoLoader to refresh it and redraws the figure in onWalletUpdated.
 * Only the wallet callback does any work; credit and coupon updates are ignored. Both back paths
 * close every activity registered with MyApplication.
 */
package com.wallet.money.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.image.UserSession;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.wallet.UserInfoLoader;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, UserInfoLoader.Listener {
    private ImageView backButton;
    private TextView titleView;
    private TextView moneyView;
    private UserInfoLoader payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pay_success);

        MyApplication.addActivity(this);
        initViews();
    }

    private void initViews() {
        payPresenter = new UserInfoLoader(this, this);

        backButton = (ImageView)findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.navTitle);
        titleView.setText("支付成功");
        moneyView = (TextView)findViewById(R.id.money_tv);
        // The cached value is shown only when it is non-empty, so the layout's own text stays
        // until a balance is known.
        if (!TextUtils.isEmpty(UserSession.getMoney())) {
            moneyView.setText(UserSession.getMoney());
        }
        // onWalletUpdated writes to moneyView, so the view has to be found before the wallet load
        // is started.
        payPresenter.loadWalletMoney();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.navBtnBack:
            finish();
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
    public void onCreditUpdated() {

    }

    @Override
    public void onWalletUpdated() {
        if (!TextUtils.isEmpty(UserSession.getMoney())) {
            moneyView.setText(UserSession.getMoney());
        }

    }

    @Override
    public void onCouponsUpdated() {

    }
}
