/*
 * Plays a looping frame animation as the screen's background image, and offers two click handlers:
 * one that closes the screen and one that opens WaitChargingActivity.
 */
package com.drabera.urent;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FeeStationActivity extends BaseActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fee_sattion_view);

        imageView = (ImageView) findViewById(R.id.image);
        imageView.setBackgroundResource(R.drawable.feestation_image);
        // The cast holds only if feestation_image is an animation-list drawable. setOneShot(false)
        // makes the frames repeat until the view goes away.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.setOneShot(false);
        if (!animationDrawable.isRunning())
            animationDrawable.start();

    }

    /**
     * Takes the clicked View, as layout click handlers do, and ignores it.
     */
    public void over(View view){
        this.finish();
    }

    public void start(View view){
        startActivity(new Intent(FeeStationActivity.this ,WaitChargingActivity.class));
    }
}
