/*
 * Shows a looping frame animation on the service image and closes when over is invoked.
 */
package com.drabera.urent;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ServicesActicity extends BaseActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services_view);

        imageView = (ImageView) findViewById(R.id.image);
        imageView.setBackgroundResource(R.drawable.service_image);

        AnimationDrawable anim = (AnimationDrawable) imageView
                .getBackground();
        // Repeats the animation endlessly instead of stopping after one pass.
        anim.setOneShot(false);

        // Starts the animation only if it is not already running.
        if (!anim.isRunning()) {
            anim.start();
        }

    }

    /**
     * Takes a View so it can act as a click handler; it simply closes the screen.
     */
    public void over(View v) {
        finish();

    }

}
