/*
 * Shows a web page given by the launching intent inside a configured WebView, with a title bar and
 * a share action. Before loading, it copies the saved session id into the WebView cookie store for
 * the home URL and appends channel, member and city parameters to the address. The page is then
 * loaded with custom clients that keep navigation inside the view, drive the progress bar and
 * answer geolocation prompts. showShare needs a logged-in user and then builds a share sheet from
 * the page URL and the texts sent in the intent.
 */
package com.drabera.urent;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.drabera.urent.image.UserSession;

public class NewsWebView extends BaseActivity implements OnClickListener {

    private WebView webView;
    ProgressBar progressBar;
    private LinearLayout webViewLayout;
    private TextView titleView;
    String url;
    String contentTitle;
    /**
     * Replaced in onCreate by the contentText extra, which is null when the launcher does not send
     * it.
     */
    String contentText = "领取20元租金代金券,下单就可当钱花...";
    private ImageView backButton;
    private String cookieHeader;

private String seckillUrl = "http://m.appservice.example/Seckill/index.html?os=h5&channel_code=99";
    /**
     * The cookie for the stored session id is set against this URL.
     */
    private String homeUrl = "http://m.appservice.example/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_view);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (WebView) findViewById(R.id.webView);
        backButton = (ImageView) findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.navTitle);
        webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);

        // An empty stored id skips all cookie setup.
        String sessionId = MyApplication.prefs.getString("jsessionid", "");
        cookieHeader = "JSESSIONID=" + sessionId + ";";
        if (!TextUtils.isEmpty(sessionId)) {
            CookieSyncManager.createInstance(NewsWebView.this);
            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // On API 21 and later removal is asynchronous, so the callback sets the cookie again
            // after removal finishes; otherwise removal could wipe the cookie set below it.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {// 移除旧的
                    @Override
                    public void onReceiveValue(Boolean value) {
                        cookieManager.setCookie(homeUrl, cookieHeader);
                        cookieManager.flush();
                    }
                });
            } else {
                // On older versions removal is synchronous, so the set that follows stays in
                // place.
                cookieManager.removeSessionCookie();// 移除旧的
            }
            cookieManager.setCookie(homeUrl, cookieHeader);
            // Pushes the cookie change to storage, which older WebView versions need.
            CookieSyncManager.getInstance().sync();
        }
        // The url extra is required; a missing one throws NullPointerException on the next line.
        url = getIntent().getStringExtra("url");

        // Ensures a "?" so the appended pairs form a query, for example "/p" becomes
        // "/p?&channelId=..." and "/p?a=1" becomes "/p?a=1&channelId=...".
        if(!url.contains("?")){
            url+="?";
        }
        url = url+"&channelId="+AppConstants.channelId+"&memberId="+ UserSession.getId()+"&citycode="+ MyApplication.cityCode;
        String title = getIntent().getStringExtra("title");
        contentTitle = getIntent().getStringExtra("contentTitle");
        getIntent().getIntExtra("isBannerFlag", 0);
        contentText = getIntent().getStringExtra("contentText");
        shareTitle = contentTitle;
        titleView.setText(title);

        loadUrl(url);
    }

    public void loadUrl(String url) {
        // On API 11 through 16 the system registers a searchBoxJavaBridge_ object in WebView, and
        // this removes it before the page loads.
        if (android.os.Build.VERSION.SDK_INT > 10 && android.os.Build.VERSION.SDK_INT < 17) {
            removeJsBridge();
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置 WebView 是否需要执行 Javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置 JavaScript 是否可以打开窗口
        webSettings.setAllowFileAccess(true);// 设置 WebView 是否要访问文件系统
        webSettings.setSupportZoom(true);// 设置 WebView 是否需要支持缩放功能
        webSettings.setBuiltInZoomControls(true);// 设置 WebView 是否使用预定义的屏幕缩放机制
        webSettings.setDomStorageEnabled(true);// 设置 WebView 是否开启 DOM 存储功能
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The check is strictly greater than 11, so only API 12 and later get this setting.
        if (android.os.Build.VERSION.SDK_INT > 11) {
            allowContentAccess();
        }
        // Always fetches from the network, so the appended parameters and session cookie take
        // effect on every load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= 8) {
            enablePlugins();
        }
        webView.requestFocus();
        // Both clients are installed before loadUrl so the first navigation is already covered.
        webView.setWebViewClient(new OverrideUrlClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.loadUrl(url);
    }

    /**
     * These small wrappers keep newer-API calls behind the caller's version checks.
     */
    @TargetApi(11)
    private void removeJsBridge() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    @TargetApi(11)
    private void allowContentAccess() {
        webView.getSettings().setAllowContentAccess(true);
    }

    @TargetApi(8)
    private void enablePlugins() {
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navBtnBack: // 返回
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen instead of stepping back through the page history.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class OverrideUrlClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar is hidden only at 100 and shown again for any later partial progress.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to every requesting origin; the last argument false means the
            // grant is not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }
    }
    ;
    public void over(View view) {
        finish();
    }

    public void showShare(View v) {
        // Not logged in opens the login screen instead of sharing.
        if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(NewsWebView.this);
        } else {
            shareContent();
        }
    }

    private void shareContent() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(contentTitle);
        // The modified page URL, with the appended parameters, serves as the title link, the
        // shared link and the site link.
        oks.setTitleUrl(url); // 标题的超链接

        oks.setText(contentText);
        oks.setImagePath("");
        oks.setImageUrl("http://www.appservice.example/images/app/share/weiXinShare.jpg");
        oks.setUrl(url);
        oks.setComment("星途出行,您值得拥有");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }
}
