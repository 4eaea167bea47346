/*
 * Shows one help page: reads the Help passed under the "help" extra, puts its title in the bar and
 * loads its URL in a JavaScript-enabled WebView. initViews must run before loadHelp, which uses
 * titleText and webView. Visits are reported to MobclickAgent under the page name "WebViewPage".
 */
package com.drabera.urent.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Help;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助中心详情页
 */
public class HelpDetailActivity extends BaseActivity {
	private TextView titleText;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail);
		initViews();
		loadHelp();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WebViewPage");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebViewPage");
		MobclickAgent.onPause(this);
	}
	private void loadHelp(){
		Intent intent = getIntent();
		// The starting intent must carry a Serializable Help under "help", because its title and
		// URL are read right away.
		Help help = (Help)intent.getSerializableExtra("help");
		titleText.setText(help.helpTitle);
		String url = help.helpUrl;
		webView.loadUrl(url);
	}
	private void initViews(){
		titleText = (TextView)findViewById(R.id.bar_title);
		webView = (WebView) findViewById(R.id.webview);
		// Setting a plain WebViewClient keeps links that are followed inside this WebView instead
		// of handing them to a browser.
		webView.setWebViewClient(new WebViewClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
	}
	public void over(View view) {
		finish();
	}
}
