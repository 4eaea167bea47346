package com.order;

import android.view.View;

import com.drabera.urent.NewsWebView;

// The user agreement is shown in NewsWebView (see showAgreement).
class UserAgreementCloseListener implements View.OnClickListener {
    final NewsWebView activity;

    UserAgreementCloseListener(NewsWebView activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        this.activity.finish();
    }
}
