/*
 * Hosts a web payment page in a WebView. The launching intent supplies the order id, the order
 * detail and a relative pay URL. The member id is appended to that URL, a cookie is set for it,
 * and the page is loaded with zoom and JavaScript enabled. The back arrow and the hardware back
 * key both lead into cancel handling through separate listener classes.
 */
package com.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.drabera.urent.dialog.MyAlertDialog;
import com.drabera.urent.image.UserSession;
import com.tools.AppUtils;

@SuppressLint("SetJavaScriptEnabled")
public class AlipayWebAcitivity extends Activity{
	private ImageView backButton;
	private TextView titleView;
	private WebView webView;
	private String pendingText = "";
	/**
	 * Only a default: initData always replaces it with the URL built from the intent.
	 */
	String payUrl="https://www.shop.example//pay/alipayweb/submitPay.ihtml";
	
	boolean finished=false;//判断是否支付完成
	/**
	 * 选择的秒杀车辆订单id
	 */
	int seckillOrder=-1;
	/**
	 * 页面传递过来的实体
	 */
	OrderDetailActivity orderDetail;

	/**
	 * initViews must run first, because initData writes to titleView and webView, and
	 * initListeners uses backButton.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_web);
		initViews();
		initData();		
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
			
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }
	
	private void initViews(){
		backButton =  (ImageView) findViewById(R.id.bar_back);
		titleView = (TextView) findViewById(R.id.bar_title);
		webView = (WebView) findViewById(R.id.alipay_webview);
	}
	
	private void initData(){
		titleView.setText("支付宝支付");
		seckillOrder=this.getIntent().getIntExtra("seckillOrder", 0);
		orderDetail = (OrderDetailActivity)getIntent().getSerializableExtra("orderDetail");
		// memberId is joined with "&", so it becomes its own query parameter only if the "Url"
		// extra already has a "?" query. For example, "pay/x.ihtml?orderId=5" with member id 12
		// gives ".../pay/x.ihtml?orderId=5&memberId=12".
		payUrl ="https://www.shop.example/"+getIntent().getStringExtra("Url")+"&memberId="+UserSession.getId();
		System.out.println("传递过来的网址："+payUrl);
		CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);// 允许使用Cookies
        // Session cookies are cleared first, so the app version is the cookie set for payUrl here,
        // and sync runs before loadUrl.
        cookieManager.removeSessionCookie();// 移除会话Cookie

        cookieManager.setCookie(payUrl, MyApplication.appVersion);
        CookieSyncManager.getInstance().sync();
        
		webView.loadUrl(AppUtils.toServer(payUrl));
		webView.getSettings().setSupportZoom(true);// 支持缩放比列
		webView.getSettings().setJavaScriptEnabled(true);// 支持JavaScript
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setWebChromeClient(new AlipayWebChromeClient(this));
		

	}

	private void initListeners(){
		backButton.setOnClickListener(new AlipayCancelClickListener(this));
	}



	/**
	 * The back key opens a confirmation dialog whose two buttons go to the dismiss and cancel
	 * listeners. The method returns false for every key, so the event is reported as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			MyAlertDialog dialog = new MyAlertDialog(this);
			dialog.hideTitle();
			dialog.setMessageText("交易尚未完成，您确定放弃吗？");
			dialog.addSecondaryButton("  取消    ", new AlipayWebDismissListener(this,dialog));
			dialog.addButton("  确定    ", new AlipayWebCancelListener(this,dialog));
			
		}
		return false;
	}
	
}
