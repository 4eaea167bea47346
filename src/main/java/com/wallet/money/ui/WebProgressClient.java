/*
 * Mirrors WebView load progress in PayWebViewActivity's progressBar. Below 100 it sets the bar's
 * progress and shows the bar again if it is INVISIBLE. At 100 it hides the bar with GONE.
 */
package com.wallet.money.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final PayWebViewActivity activity;

    WebProgressClient(PayWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (View.INVISIBLE == activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
