/*
 * A help screen that loads a fixed web page into a WebView and mirrors the page's title and load
 * progress into the screen's own title bar and progress bar. onCreate binds the views, then
 * loadPage configures the WebView settings and installs HelpWebClient and HelpChromeClient before
 * loading. Geolocation requests are granted only when the requesting origin matches the URL given
 * to loadPage. The back key and over both walk back through the WebView history first, then tear
 * the WebView down and close the screen.
 */
package com.drabera.urent;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabera.urent.image.UserSession;

public class HelpWebView extends BaseActivity implements View.OnClickListener {

	private String helpUrl = "http://m.carrental.example/my-set/help.html";

	private WebView webView;
	/**
	 * The URL last passed to loadPage; links followed inside the page do not update it, so the
	 * geolocation check always compares against this starting URL.
	 */
	private String pageUrl;
	ProgressBar progressBar;
	
	private ImageView backButton;
	private TextView titleView;
	private LinearLayout webLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_web_view);
		
		this.progressBar=(ProgressBar)findViewById(R.id.myProgressBar);
		this.webView = (WebView) findViewById(R.id.webView);
		backButton = (ImageView)findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		titleView =(TextView)findViewById(R.id.navTitle);
		webLayout = (LinearLayout)findViewById(R.id.webview_layout);
		loadPage(helpUrl);
	}

	public void loadPage(String url) {
        // removeJavascriptInterface exists only from API 11, so the call is limited to API 11
        // through 16.
        if (android.os.Build.VERSION.SDK_INT > 10 && android.os.Build.VERSION.SDK_INT < 17) {
            removeSearchBoxBridge();
        }
		final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);     //LocalStorage
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        webSettings.setLoadWithOverviewMode(true);  //据viewport自适应
        webSettings.setDatabaseEnabled(true);       //开启database存储
        webSettings.setGeolocationEnabled(true);    //geolocation api
        webSettings.setAppCacheEnabled(true);       //html5 appcache API
		if (android.os.Build.VERSION.SDK_INT > 11) {
            allowContentAccess();
		}
        // Pages are always fetched from the network rather than served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		if(android.os.Build.VERSION.SDK_INT >= 8)
            enablePlugins();
        webView.requestFocus();
		webView.setWebViewClient(new HelpWebClient());
		webView.setWebChromeClient(new HelpChromeClient());
		pageUrl = url;
		webView.loadUrl(url);
	}

	private static boolean sameOrigin(String first, String second) {
		if (first == null || second == null) {
			return false;
		}
		Uri a = Uri.parse(first);
		Uri b = Uri.parse(second);
		return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
				&& a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
				&& a.getPort() == b.getPort();
	}
	
	/**
	 * 移除searchBoxJavaBridge_接口
	 * */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void removeSearchBoxBridge() {
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void allowContentAccess(){
        webView.getSettings().setAllowContentAccess(true);
    }

	// 支持插件
	@TargetApi(Build.VERSION_CODES.FROYO)
	private void enablePlugins(){
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	}
	
	private class HelpWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			view.loadUrl(url);
			return true;
		}

	}
	private class HelpChromeClient extends WebChromeClient{

		@Override
        public void onReceivedTitle(WebView webView, String title){
			super.onReceivedTitle(webView, title);
			if (!TextUtils.isEmpty(title)) {
				// Html.fromHtml decodes entities in the page title; an empty title leaves the
				// previous text in place.
				titleView.setText(Html.fromHtml(title));
			}
		}

		@Override
		public void onProgressChanged(WebView webView, int intProgress){
			// The bar is visible for any value below 100 and hidden once loading reports 100.
			if (intProgress == 100){
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(intProgress);
		}

		@Override
	    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
	         // The last argument is false, so the decision is not retained and the check runs
	         // again on each prompt.
	         callback.invoke(origin, sameOrigin(origin, pageUrl), false);
	         super.onGeolocationPermissionsShowPrompt(origin, callback);
	    }
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.navBtnBack:
				this.finish();
				break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any Throwable during teardown still ends in finish, so the back key always closes the
		// screen.
		try{
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				// A held key repeats with a repeat count above zero; only the first press steps
				// back, so holding back cannot skip several pages.
				if(webView.canGoBack() && event.getRepeatCount() == 0) {
					webView.goBack();
					return true;
				}
				
				// With no history left, the WebView is cleared, detached from webLayout and
				// destroyed before the activity finishes.
				if(webView != null){
					webView.clearCache(true);
					webView.clearHistory();
					webView.setFocusable(true);
					
					webView.setVisibility(View.GONE);
					webLayout.removeView(webView);
					webView.removeAllViews();
					webView.destroy();
				}
				finish();
			    return true;
			        
		     }
		}catch(Throwable e){
			e.printStackTrace();
			finish();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same back-or-close logic as onKeyDown, but it takes a View so it fits a click callback, and
	 * it ignores key repeats.
	 */
	public void over(View v){
		try{
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				
				if(webView != null){
					webView.clearCache(true);
					webView.clearHistory();
					webView.setFocusable(true);
					
					webView.setVisibility(View.GONE);
					webLayout.removeView(webView);
					webView.removeAllViews();
					webView.destroy();
				}
				finish();
			}
		}catch(Throwable e){
			e.printStackTrace();
			finish();
			finish();
		}
	}
	
	public void showShare(View v){
		// Only redirects to login when UserSession reports no logged-in user; otherwise nothing
		// happens.
		if(!UserSession.isLoggedIn()) {
			UserSession.goToLogin(this);
		}
	}
}
