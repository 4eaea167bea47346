/*
 * Finishes the held WoYaoYueBanActivity when the nav bar's back image is clicked.
 */
package com.lorlavio;

import android.view.View;

class YueBanFinishListener implements View.OnClickListener {
	
	final WoYaoYueBanActivity activity;

    YueBanFinishListener(WoYaoYueBanActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
