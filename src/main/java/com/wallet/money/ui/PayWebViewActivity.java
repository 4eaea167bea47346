/*
 * Shows a payment page in a WebView. The URL and title come from the intent, the URL passes
 * through AppUtils.toServer and gets a channelId query parameter, and the cookies the app's HTTP
 * client holds for that URL are copied into the WebView's cookie store before loading, so the page
 * shares the client's session. PayWebViewClient opens PaySuccessActivity when navigation reaches a
 * URL containing callback.action or changeUrl. WebProgressClient drives progressBar from the load
 * progress.
 */
package com.wallet.money.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabera.urent.AppConstants;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.tools.AppUtils;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

public class PayWebViewActivity extends BaseActivity implements View.OnClickListener {
private WebView webView;
private ImageView backButton;
private TextView titleView; 
String title, url;
ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_web_view);
		MyApplication.addActivity(this);
		
		progressBar = (ProgressBar)findViewById(R.id.myProgressBar);
		webView = (WebView)findViewById(R.id.webView);
		url = AppUtils.toServer(getIntent().getStringExtra("url"));
		title = getIntent().getStringExtra("title");
		backButton = (ImageView)findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.navTitle);
		titleView.setText(title);
		
		// The parameter is joined with & if the URL already has a query, otherwise with ?. For
		// example, "pay.do?id=3" becomes "pay.do?id=3&channelId=" followed by
		// AppConstants.channelId.
		if (url.contains("?")) {
			url += "&channelId=" + AppConstants.channelId;
		}else {
			url += "?channelId=" + AppConstants.channelId;
		}

		loadUrl(url);
		webView.setWebChromeClient(new WebProgressClient(this));
	}

	public void loadUrl(String url){
		webView.setWebViewClient(new PayWebViewClient()); 
		webView.getSettings().setJavaScriptEnabled(true);
		//cookie处理
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
        // The cast assumes the client's cookie handler is a java.net.CookieManager. Cookies are
        // read from its store for the final URL, and a URL that URI cannot parse yields no
        // cookies.
        java.net.CookieManager cookie = (java.net.CookieManager) MyApplication.httpClient.getCookieHandler();
		List<HttpCookie> cookies;
		try {
			cookies = cookie.getCookieStore().get(new URI(url));
		} catch (URISyntaxException e) {
			cookies = Collections.emptyList();
		}
		for (HttpCookie c: cookies) {
			cookieManager.setCookie(url, c.toString());
		}
		CookieSyncManager.getInstance().sync();
		webView.loadUrl(url); 
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.navBtnBack:
            finish();
            break;
        default:
            break;
        }
		
	}
	private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Returning true stops the WebView from navigating on its own. Ordinary links are
        	// loaded explicitly, and the two success markers open PaySuccessActivity instead of
        	// being loaded.
        	if (url.contains("callback.action")) {
        		Intent intent = new Intent(PayWebViewActivity.this, PaySuccessActivity.class);
        		PayWebViewActivity.this.startActivity(intent);
			}else if(url.contains("changeUrl")){
				Intent intent = new Intent(PayWebViewActivity.this, PaySuccessActivity.class);
        		PayWebViewActivity.this.startActivity(intent);
			}else{
				view.loadUrl(url);
			}
            return true;
        }
    }
	
}
