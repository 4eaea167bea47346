/*
 * Finishes the held YueBanDetailActivity when its bound view is clicked, closing the detail
 * screen.
 */
package com.lorlavio;

import android.view.View;

class YueBanDetailFinishListener implements View.OnClickListener {
	final YueBanDetailActivity activity;

    YueBanDetailFinishListener(YueBanDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
