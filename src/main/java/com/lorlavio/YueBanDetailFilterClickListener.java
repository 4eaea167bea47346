/*
 * Responds to the detail screen's filter button by showing a short toast on YueBanDetailActivity;
 * no other state changes here.
 */
package com.lorlavio;

import android.view.View;
import android.widget.Toast;

class YueBanDetailFilterClickListener implements View.OnClickListener {
	final YueBanDetailActivity activity;

    YueBanDetailFilterClickListener(YueBanDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "点击了筛选按钮", Toast.LENGTH_SHORT).show();
	}

}
