/*
 * Result screen shown at the end of registration or activation. It displays a coupon code from the
 * intent, or hides that view when there is none. For any flag other than "register", it swaps in
 * activation wording. The back and next buttons go to listeners constructed with this activity.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tools.AppUtils;

public class RegisterActivity4 extends BaseActivity {
    private Button backButton;
    private TextView titleView, couponsView, congratulationView;
    private Button nextButton;
    private String coupons;//优惠码
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_activity4);
        initViews();
        readIntent();
        bindListeners();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.bar_back);
        titleView = (TextView) findViewById(R.id.bar_title);
        couponsView = (TextView) findViewById(R.id.tx_coupons);
        congratulationView = (TextView) findViewById(R.id.congratulation_text);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    private void readIntent() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        coupons = intent.getStringExtra("coupons");
        // A blank or missing coupon hides the view entirely, so no empty box is left behind.
        if (AppUtils.isBlank(coupons)) {
            couponsView.setVisibility(View.GONE);
        } else {
            couponsView.setText(coupons);
        }
        // A missing "flag" extra throws here; any value other than "register" gets activation
        // texts.
        if (!flag.equals("register")) {
            titleView.setText("激活成功");
            congratulationView.setText("恭喜您,激活成功！");
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new RegisterActivity4BackListener(this));
        nextButton.setOnClickListener(new RegisterActivity4HomeListener(this));
    }
}
