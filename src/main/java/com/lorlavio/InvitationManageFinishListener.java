/*
 * Click handler that finishes the held InvitationManageActivity, so the bound view closes that
 * screen when tapped.
 */
package com.lorlavio;

import android.view.View;

class InvitationManageFinishListener implements View.OnClickListener {

	final InvitationManageActivity activity;

    InvitationManageFinishListener(InvitationManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }

}
