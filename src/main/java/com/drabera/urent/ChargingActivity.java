/*
 * Plays the looping charging animation full screen, and over(View) closes it.
 */
package com.drabera.urent;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ChargingActivity extends  BaseActivity{

	private ImageView chargingImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charging_view);
		chargingImage = (ImageView) findViewById(R.id.image);
		chargingImage.setBackgroundResource(R.drawable.charging_image);
		AnimationDrawable drawable = (AnimationDrawable) chargingImage.getBackground();
		// Makes the frame animation loop instead of stopping on its last frame.
		drawable.setOneShot(false);	
			if (!drawable.isRunning()) {
				drawable.start();
			}
	}

	
	/**
	 * Its public (View) signature matches what an XML onClick attribute requires.
	 */
	public void over(View v){
		finish();
	}
}
