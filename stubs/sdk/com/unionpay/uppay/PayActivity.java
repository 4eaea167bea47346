// Stand-in for the UnionPay payment screen: no payment is made. It finishes at once with the result the
// app reads, extra "pay_result": "cancel", or "success" only for an order a test marked paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String order = getIntent().getStringExtra(UPPayAssistEx.EXTRA_ORDER);
		Intent result = new Intent();
		result.putExtra("pay_result", UPPayAssistEx.isPaid(order) ? "success" : "cancel");
		setResult(RESULT_OK, result);
		finish();
	}
}
