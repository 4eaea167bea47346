/*
 * Chrome client for the web payment view. Its progress callback only forwards to the default
 * WebChromeClient handling, so page progress has no visible effect here.
 */
package com.order;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlipayWebChromeClient extends WebChromeClient{

    final AlipayWebAcitivity activity;

    AlipayWebChromeClient(AlipayWebAcitivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }
}
