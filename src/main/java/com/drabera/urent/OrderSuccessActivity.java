/*
 * Confirmation screen shown after an order is placed. It keeps the intent's orderNo, titles the
 * bar and gives the back image and OK button their listeners. System back returns to the main tab
 * screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class OrderSuccessActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private Button okButton;
	String orderNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_success_activity);
		MyApplication.addActivity(this);
		// Stored for the listeners that are built with this activity. It is null if the intent has
		// no such extra.
		this.orderNo = getIntent().getStringExtra("orderNo");
		initViews();
	}


	private void initViews() {
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(new OrderSuccessHomeClickListener(this));
		titleView = (TextView) findViewById(R.id.navTitle);
		titleView.setText("下单成功");
		okButton = (Button) findViewById(R.id.bt_ok);
		okButton.setOnClickListener(new OrderSuccessPayClickListener(this));
	}

	/**
	 * super finishes this activity first. The new intent then brings the main tab screen forward,
	 * and CLEAR_TOP removes any activities above an existing instance.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, MainFragmentTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}



}
