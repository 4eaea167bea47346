/*
 * Close button for the ChangeTakeCarMemberActivity screen; a click finishes it and touches no
 * other state.
 */
package com.order;

import android.view.View;

class TakeCarMemberCloseListener implements View.OnClickListener {
    final ChangeTakeCarMemberActivity activity;

    TakeCarMemberCloseListener(ChangeTakeCarMemberActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
