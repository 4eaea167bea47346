package com.order;

import android.view.View;

class UserAgreementCloseListener implements View.OnClickListener {
    final UserAgreementActivity activity;

    UserAgreementCloseListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        this.activity.finish();
    }
}
