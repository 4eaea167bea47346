/*
 * Finishes the held PersonPageManActivity when its bound view is clicked, closing that screen.
 */
package com.lorlavio;

import android.view.View;

class PersonPageManFinishListener implements View.OnClickListener {

	final PersonPageManActivity activity;

    PersonPageManFinishListener(PersonPageManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }

}
