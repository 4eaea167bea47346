/*
 * Home screen for the new-energy features, with a looping icon animation and four buttons. onClick
 * handles all four, opening address search, the charging-station map or the guide, or closing the
 * screen. The animation starts in initViews, resumes in onResume, stops in onPause and is released
 * in onDestroy. The activity is registered with MyApplication after its views are set up.
 */
package com.drabera.urent;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EnergyHomePageActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iconImage;
	private AnimationDrawable iconAnimation;
	private LinearLayout animationLayout;
	private ImageView homeButton;
	private ImageView backButton;
	private Button chargingStationButton;
	private Button scannerButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.energy_home_activity);
		
		initViews();
		MyApplication.addActivity(this);
	}
	
	private void initViews() {
		
		iconImage = (ImageView) findViewById(R.id.iamge_icon);
		
		// The icon's background must be an animation-list drawable from the layout, or this cast
		// fails.
		iconAnimation = (AnimationDrawable) iconImage.getBackground();
		iconAnimation.setOneShot(false);
		
		if (!iconAnimation.isRunning()) {
			iconAnimation.start();
		}
		
		animationLayout = (LinearLayout) findViewById(R.id.animaition_layout);
		homeButton = (ImageView) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		chargingStationButton = (Button) findViewById(R.id.charging_station);
		chargingStationButton.setOnClickListener(this);
		scannerButton = (Button) findViewById(R.id.open_scanner);
		scannerButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (!iconAnimation.isRunning()) {
			iconAnimation.run();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (iconAnimation.isRunning()) {
			iconAnimation.stop();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The drawable is stopped and dropped, and the image view is removed from its layout, so
		// nothing keeps the animation frames referenced after destroy.
		iconAnimation.stop();
		iconAnimation = null;
		animationLayout.removeView(iconImage);
		
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			Intent intent = new Intent(this, NewEnegyCarAddressSearchActivity.class);
			Bundle bundle = new Bundle();
			// The address search screen gets "from"="onekeyrent" inside a Bundle stored under the
			// "data" extra.
			bundle.putString("from", "onekeyrent");
			intent.putExtra("data", bundle);
			startActivity(intent);
			break;

		case R.id.charging_station:
			startActivity(new Intent(this,OverlayActivity.class));
			break;
		case R.id.open_scanner:					
			startActivity(new Intent(this,EnergyGuiActivity.class));
			break;
		case R.id.navBtnBack:
			finish();
			break;
		default:
			break;
		}
	}
}
