/*
 * Loads a page from the intent in a WebView and watches its navigation for completion signals.
 * Before loading, it copies the cookies that the app's java.net cookie store holds for the URL
 * into the WebView cookie manager, so the page sees the app's session. PaymentWebViewClient keeps
 * ordinary links inside the view, shows a success dialog on a URL containing callback.action, and
 * on one containing changeUrl posts OrderRefreshEvent and closes.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

import com.event.OrderRefreshEvent;
import com.drabera.urent.dialog.MyAlertDialog;

import de.greenrobot.event.EventBus;

public class NewsWebView1 extends BaseActivity implements OnClickListener {

    private WebView webView;
    ProgressBar progressBar;
    private TextView titleView;
    String url;
    String contentTitle;
    private ImageView backButton;
    private View rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attached by setContentView further down; views are looked up
        // on rootView until then.
        rootView = LayoutInflater.from(NewsWebView1.this).inflate(
                R.layout.activity_news_web_view, null, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.myProgressBar);
        webView = (WebView) rootView.findViewById(R.id.webView);
        titleView = (TextView) rootView.findViewById(R.id.navTitle);
        backButton = (ImageView) rootView.findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(this);
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        contentTitle = getIntent().getStringExtra("contentTitle");
        getIntent().getIntExtra("isBannerFlag", 0);
        shareTitle = contentTitle;
        titleView.setText(title);
        setContentView(rootView);
        // Uses "&" when the URL already has a query and "?" otherwise.
        if(url.contains("?")){
            url+="&channelId="+AppConstants.channelId;
        }else{
            url+="?channelId="+AppConstants.channelId;
        }
        loadPage(url);
        // The chrome client is set after loading starts, so early progress callbacks may go to the
        // default client.
        webView.setWebChromeClient(new NewsWebChromeClient(this));
    }

    public void loadPage(String url) {
        webView.setWebViewClient(new PaymentWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        CookieSyncManager.createInstance(NewsWebView1.this);
        CookieManager cookieManager = CookieManager.getInstance();
        // The cast requires the app HTTP client's cookie handler to be a java.net.CookieManager;
        // any other handler throws ClassCastException.
        java.net.CookieManager httpCookieManager = (java.net.CookieManager) MyApplication.httpClient
                .getCookieHandler();
        CookieStore cookieStore = httpCookieManager.getCookieStore();
        List<HttpCookie> cookies = cookiesFor(cookieStore, url);
        for (HttpCookie cookie : cookies) {
            // Each cookie is added as its header string under the page URL, so only cookies
            // matching that URL are copied.
            cookieManager.setCookie(url, cookie.toString());
        }
        CookieSyncManager cookie = CookieSyncManager.getInstance();
        cookie.sync();
        webView.loadUrl(url);
    }

    /**
     * A malformed URL yields an empty list, so the page still loads without copied cookies.
     */
    private static List<HttpCookie> cookiesFor(CookieStore cookieStore, String url) {
        try {
            return cookieStore.get(new URI(url));
        } catch (URISyntaxException e) {
            return Collections.emptyList();
        }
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

    public void over(View view){
        finish();
    }

    class PaymentWebViewClient extends WebViewClient {
        final NewsWebView1 owner = NewsWebView1.this;

        private PaymentWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            // The payment-callback URL itself is never loaded; only the success dialog appears.
            if(url.contains("callback.action")){
                MyAlertDialog alertDialog = new MyAlertDialog(NewsWebView1.this);
                alertDialog.setMessageText("您的订单支付成功，祝您旅途愉快~");
                alertDialog.addButton("  确定    ",
                        new ReturnHomeClickListener(this, alertDialog));
            } else if (url.contains("changeUrl")) {
                // NewEnergyOrderFragment answers this event by reloading its orders from page 1.
                EventBus.getDefault().post(new OrderRefreshEvent());
                NewsWebView1.this.finish();
            } else {
                view.loadUrl(url);
            }
            // Always returns true, so the WebView never navigates on its own; only the else branch
            // loads the URL.
            return true;
        }
    }
}
