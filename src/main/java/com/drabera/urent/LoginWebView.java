/*
 * Signs in through a server-hosted single sign-on page shown in a WebView rather than native
 * forms. onCreate appends push and channel query parameters to the login address, loadPage
 * configures the WebView and loads it, and UrlOverrideClient watches each navigation. When a
 * navigation targets getJsessionId.do, it saves a logged-in state with that page's cookies and
 * finishes; any other URL it loads in the same view. ProgressChromeClient mirrors the page title
 * and load progress into the header, and both back paths end in exitPage.
 */
package com.drabera.urent;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabera.urent.image.UserSession;
import com.event.FinishEvent;
import com.event.LoginStateEvent;
import com.drabera.urent.pojo.Member;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginWebView extends BaseActivity implements View.OnClickListener {

	ProgressBar progressBar;
	private WebView webView;
	private TextView titleText;
	private LinearLayout webviewLayout;
	private ImageView backButton;
	/**
	 * The login address after AppUtils.toServer; onCreate appends query parameters to it.
	 */
	String url = AppUtils.toServer("http://203.0.113.10:8181/portal/sso-v1/login.do?");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.webView);
		titleText = (TextView) findViewById(R.id.navTitle);
		webviewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		titleText.setText("登录");
		// Makes sure a query string has begun; when the address already ends with "?", the
		// parameters below follow it directly, giving
		// "...?mobile_type=android&pushUserId=...&pushChannelId=...&channel_code=...".
		if (!url.contains("?")) {
			url = url + "?";
		}
		// Missing push ids are sent as empty values.
		url = url + "mobile_type=android&pushUserId="
				+ MyApplication.prefs.getString("userId", "") + "&pushChannelId="
				+ MyApplication.prefs.getString("channelId", "")+"&channel_code="+
				AppConstants.channelId+"";

		loadPage(url);
	}

	private void loadPage(String url) {
		// On API levels 11 to 16 the platform registers a JavaScript interface under this name,
		// and it is removed here before JavaScript is turned on below.
		if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
			removeJsBridge();
		}
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 启用javascript
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许弹出窗口
		settings.setAllowFileAccess(true); // 允许访问文件
		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
		settings.setDomStorageEnabled(true);
		// 提高渲染的优先级
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置是否加载到屏幕宽度
		settings.setLoadWithOverviewMode(true);
		settings.setDatabaseEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheEnabled(true);
		// @TargetApi only silences lint, so these version checks keep the calls off older
		// platforms; this one runs from API 12 upward.
		if (android.os.Build.VERSION.SDK_INT > 11) {
			allowContentAccess();
		}
		// 不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 页面布局算法
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			enablePlugins();
		}
		webView.requestFocus();
		// Both clients are set before loadUrl so the title and progress of the first load are
		// reported.
		webView.setWebViewClient(new UrlOverrideClient());// 拦截页面跳转
		webView.setWebChromeClient(new ProgressChromeClient());// 提醒当前页面的加载进度，使用webChromeClient类重写事件监听
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key exits the whole page rather than stepping back through the WebView history,
		// and the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 兼容方法
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void removeJsBridge() {
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
	}

	/**
	 * 兼容方法
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void allowContentAccess() {
		webView.getSettings().setAllowContentAccess(true);
	}

	/**
	 * 兼容方法
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private void enablePlugins() {
		// plug-in支持
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBtnBack:
			exitPage();
			break;
		}
	}

	/**
	 * 继承WebViewClient，拦截登录成功回调地址
	 */
	private class UrlOverrideClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Navigation to getJsessionId.do marks the end of the sign-on flow. The whole cookie
			// string for that URL, not just one cookie, is saved as the session id, and an empty
			// Member is stored because the page supplies no member data.
			if (url.contains("getJsessionId.do")) {
				String sessionId = CookieManager.getInstance()
						.getCookie(url);
				AppUtils.showToastMessage(LoginWebView.this, "登录成功");
				UserSession.saveUserInfo(true, new Member());// 共用UserSession保存登录状态信息
				UserSession.saveSessionId(sessionId);
				// Login state is broadcast before the native HTTP client's cookie store is emptied
				// and the screen closes.
				EventBus.getDefault().post(new LoginStateEvent(true));
				((java.net.CookieManager) MyApplication.httpClient
						.getCookieHandler()).getCookieStore().removeAll();// 清除Cookie
				Map<String, String> attributes = new HashMap<String, String>();
				attributes.put("channelId", AppConstants.channelId);
				MobclickAgent.onEvent(LoginWebView.this, "login_android", attributes);
				finish();
			} else {
				// Every other URL is loaded in this same view, and returning true stops the
				// WebView from also handling it.
				view.loadUrl(url);
			}
			return true;
		}
	}

	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (!TextUtils.isEmpty(title)) {
				// Html.fromHtml turns entities or markup in the page title into display text; an
				// empty title keeps the previous header.
				titleText.setText(Html.fromHtml(title));
			}
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// The bar hides once loading reaches 100 and shows again for any lower value, so it
			// reappears on each new navigation.
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(progress);
		}

	}

	private void exitPage() {
		// Posts FinishEvent, closes the screen and hides the keyboard through the WebView's window
		// token.
		EventBus.getDefault().post(new FinishEvent());
		finish();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(webView.getWindowToken(), 0);
	}
}
