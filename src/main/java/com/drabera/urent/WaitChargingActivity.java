/*
 * Waiting screen before charging: over closes it, and start opens ChargingActivity with this
 * screen kept beneath it on the back stack.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class WaitChargingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_charging_view);
	}

	public void over(View v){
		finish();
	}
	
	public void start(View v){
		Intent intent = new Intent(this,ChargingActivity.class);
		startActivity(intent);
	}
}
