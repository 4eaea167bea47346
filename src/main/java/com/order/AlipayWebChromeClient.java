package com.order;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlipayWebChromeClient extends WebChromeClient{

    final AlipayWebAcitivity activity;

    AlipayWebChromeClient(AlipayWebAcitivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView paramWebView, int paramInt)
    {
        super.onProgressChanged(paramWebView, paramInt);
    }
}
