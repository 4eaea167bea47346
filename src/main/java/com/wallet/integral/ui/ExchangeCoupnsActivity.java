/*
 * Shows one exchangeable coupon passed in the launching Intent and lets the user trade points for
 * it. onCreate reads the coupon and the user's point balance as extras. initViews then fills in
 * the amount and enables or greys out the button by comparing the coupon's point cost with that
 * balance. A button click sends the exchange request, and CouponSuccessListener or
 * CouponErrorListener closes the shared progressDialog before routing the reply to
 * handleExchangeResult or to an error toast.
 */
package com.wallet.integral.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.ApiResult;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;
import com.wallet.integral.model.ExchangeCoupon;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 兑换优惠券页面
 */
public class ExchangeCoupnsActivity extends BaseActivity implements
		View.OnClickListener {
	private ExchangeCoupon coupon;
	private TextView titleText, numText, typeText;
	private ImageView backButton;
	private Button rechargeButton;
	private String userIntegral;
	/**
	 * Package-visible so the coupon listeners can dismiss it when the request ends.
	 */
	LoadingDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_exchange_coupns);
		coupon = (ExchangeCoupon) getIntent().getSerializableExtra("data");
		// The point balance arrives as a string and is parsed as a double in initViews, so it must
		// be numeric whenever a coupon is present.
		userIntegral = getIntent().getStringExtra("data1");
		initViews();

	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.navTitle);
		titleText.setText("兑换优惠券");
		progressDialog = new LoadingDialog(this);
		numText = (TextView) findViewById(R.id.num_tv);
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		typeText = (TextView) findViewById(R.id.text_tv);
		if (null != coupon) {
			numText.setText(coupon.getAmount());
			// Only type 1 changes the label; any other type keeps the text from the layout.
			if (Integer.parseInt(coupon.getType()) == 1) {
				typeText.setText("元优惠券");
			}
			// For example, a cost of 500 against a balance of 300 gives 500 > 300, so the button
			// shows the insufficient-points text; equal values count as enough.
			if (Double.parseDouble(coupon.getPoint()) > Double
					.parseDouble(userIntegral)) {
				rechargeButton.setClickable(false);
				rechargeButton.setBackgroundResource(R.drawable.btn_unclick);
				rechargeButton.setText("积分不足");
				rechargeButton.setTextColor(getResources().getColor(
						R.color.order_text_color));
			} else {
				rechargeButton.setClickable(true);
				rechargeButton.setBackgroundResource(R.drawable.btn);
				rechargeButton.setText(coupon.getPoint() + "积分兑换");
				rechargeButton.setTextColor(getResources().getColor(
						R.color.integral_front));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBtnBack:
			finish();
			break;
		case R.id.btn_recharge:
			exchangeCoupon();
			break;

		default:
			break;
		}
	}

	private void exchangeCoupon() {
		progressDialog.show();
		progressDialog.setMessage("正在加载...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", UserSession.getTel());
		params.put("creditGoodsId", String.valueOf(coupon.getId()));
		params.put("i", String.valueOf(Math.random()));

		AppUtils.sendRequest(this, "https://www.rental-service.example/newEnergy/front/credit/consumeCredit.do", params,
				new CouponErrorListener(this), new CouponSuccessListener(this), false);

	}

	/**
	 * Parses the reply with no data creator and closes the page only on success. The server's
	 * message is toasted in both the success and the failure case.
	 */
	void handleExchangeResult(String result) {
		ApiResult exchangeResult = ResponseParser
				.parseResponseObject(this, result, null);
		if (exchangeResult != null && exchangeResult.isSuccess()) {
      //兑换成功
			finish();
		}
		AppUtils.showToastMessage(this, exchangeResult.getMessage());
	}
}
