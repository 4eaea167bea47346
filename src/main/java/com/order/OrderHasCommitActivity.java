/*
 * Shows a fixed screen confirming that the order was submitted; its back button is handled by
 * GoHomeClickListener.
 */
package com.order;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.drabera.urent.R;

/**
 * 订单已提交页面
 * 
 */
public class OrderHasCommitActivity extends Activity {
	Button backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_has_commit);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new GoHomeClickListener(OrderHasCommitActivity.this));
	}

}
