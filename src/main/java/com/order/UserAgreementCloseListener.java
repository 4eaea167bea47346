/*
 * Close button for a NewsWebView activity; a click finishes it and returns to the previous screen.
 */
package com.order;

import android.view.View;

import com.drabera.urent.NewsWebView;

class UserAgreementCloseListener implements View.OnClickListener {
    final NewsWebView activity;

    UserAgreementCloseListener(NewsWebView activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.finish();
    }
}
