/*
 * Shows the static charging guide screen, with the title set and the back arrow wired to
 * EnergyGuiCloseListener.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class EnergyGuiActivity extends BaseActivity{

	private ImageView backButton;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.energy_gui_activity);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		// The close listener receives this activity so it can act on it.
		backButton.setOnClickListener(new EnergyGuiCloseListener(this));
		titleView = (TextView) findViewById(R.id.navTitle);
		titleView.setText("充电指南");
	}
}
