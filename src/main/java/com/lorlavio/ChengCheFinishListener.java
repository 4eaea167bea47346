/*
 * Closes the WoYaoChengCheActivity it was built with, by calling finish, whenever its bound view
 * is clicked.
 */
package com.lorlavio;

import android.view.View;

class ChengCheFinishListener implements View.OnClickListener {

	final WoYaoChengCheActivity activity;

    ChengCheFinishListener(WoYaoChengCheActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
