/*
 * Shows the result of a seckill payment from the status code passed in the intent: 5 is success
 * and 6 is failure. Success posts a login-state event and offers editing the order or returning to
 * the main tabs. Failure hides the first button and offers paying again. The onClick handler
 * relies on the resultState that showResultState records.
 */
package com.taltatro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.event.LoginStateEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.MainFragmentTabActivity;
import com.drabera.urent.R;
import com.order.PayStyleSelectActivity;

import de.greenrobot.event.EventBus;

public class CarSeckillPayResultActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText, promptText, msgText, hintText;
	private ImageView resultImage, backImage;
	private Button confirmButton, secondButton;
	int seckillStatusCode;
	String orderNo;
	/**
	 * 0 means no handled status, 1 success and 2 failure. With 0 the second button does nothing.
	 */
	private int resultState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_seckill_result_status);
		// A missing extra defaults to 0, which matches neither case, so the layout stays as
		// inflated.
		seckillStatusCode = getIntent().getIntExtra("seckillStatusCode", 0);
		orderNo = getIntent().getStringExtra("orderNo");
		initViews();
		showResultState(seckillStatusCode);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.bar_title);
		backImage = (ImageView) findViewById(R.id.bar_back);
		resultImage = (ImageView) findViewById(R.id.imageView);
		promptText = (TextView) findViewById(R.id.prompt_txt);
		msgText = (TextView) findViewById(R.id.msg_text);
		confirmButton = (Button) findViewById(R.id.confirm_bt);
		secondButton = (Button) findViewById(R.id.confirm_bt1);
		hintText = (TextView) findViewById(R.id.hint_text);
		backImage.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
	}

	private void showResultState(int seckillStatus) {
		switch (seckillStatus) {
		case 5:
			EventBus.getDefault().post(new LoginStateEvent(true));
			resultImage.setBackgroundResource(R.mipmap.icon_seckill_paysucces);
			titleText.setText("支付成功");
			promptText.setText(R.string.seckill_paysuccess);
			msgText.setText(R.string.seckill_hint10);
			confirmButton.setText(R.string.seckill_hint12);
			secondButton.setText(R.string.seckill_hint13);
			hintText.setText(R.string.seckill_hint14);
			resultState = 1;
			break;
		case 6:
			resultImage.setBackgroundResource(R.mipmap.icon_seckill_payfail);
			titleText.setText("支付失败");
			promptText.setText(R.string.seckill_payfail);
			msgText.setText(R.string.seckill_hint15);
			// Hiding the first button on failure leaves "edit order" reachable only after a
			// successful payment.
			confirmButton.setVisibility(View.GONE);
			secondButton.setText(R.string.seckill_hint16);
			hintText.setText(R.string.seckill_hint17);
			resultState = 2;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bar_back:
			finish();
			break;
		case R.id.confirm_bt:// 修改信息
			// Hands the order number to the edit screen under "orderNo" and closes this result
			// page.
			openAlterDataPage(orderNo);
			break;
		case R.id.confirm_bt1:
			if (resultState == 1) {
				EventBus.getDefault().post(new LoginStateEvent(true));
				startActivity(new Intent(this, MainFragmentTabActivity.class));
				finish();
			}
			if (resultState == 2) {
				openPayPage(orderNo);
			}
			break;
		}
	}

	public void openAlterDataPage(String orderNo) {
		Intent intent = new Intent(this,
				CarSecKillTypeAlterDataActivity.class);
		intent.putExtra("orderNo", orderNo);
		startActivity(intent);
		finish();
	}

	private void openPayPage(String orderNo) {
		Intent intent = new Intent(this,
				PayStyleSelectActivity.class);
		intent.putExtra("orderNo", orderNo);
		// seckillOrder = 1 marks the payment as a seckill order for the payment screen.
		intent.putExtra("seckillOrder", 1);
		startActivity(intent);
		finish();
	}

}
