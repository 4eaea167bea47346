/*
 * Finishes the held PersonPageWomanActivity when its bound view is clicked, closing that screen.
 */
package com.lorlavio;

import android.view.View;

class PersonPageWomanFinishListener implements View.OnClickListener {

	final PersonPageWomanActivity activity;

    PersonPageWomanFinishListener(PersonPageWomanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }

}
