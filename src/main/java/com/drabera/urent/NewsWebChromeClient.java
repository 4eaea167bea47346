/*
 * Mirrors WebView load progress on NewsWebView1's progressBar. At 100 percent it hides the bar.
 * Otherwise it reshows the bar if it is invisible and sets its value.
 */
package com.drabera.urent;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsWebChromeClient extends WebChromeClient {
	final NewsWebView1 view;
	NewsWebChromeClient(NewsWebView1 view)	{this.view=view;}
	
	@Override
	public void onProgressChanged(WebView webview, int process) {
		if (process == 100) {
			view.progressBar.setVisibility(View.GONE);
		} else {
			// Only the INVISIBLE state is switched back; GONE is left as it is.
			if (View.INVISIBLE == view.progressBar.getVisibility()) {
				view.progressBar.setVisibility(View.VISIBLE);
			}
			view.progressBar.setProgress(process);
		}
		super.onProgressChanged(webview, process);
	}
}
