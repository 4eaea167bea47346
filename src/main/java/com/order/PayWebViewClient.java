/*
 * WebViewClient for the payment page in AlipayWebAcitivity. It inspects each URL the page
 * navigates to and leaves for a native screen on result markers. Limited-time purchase orders
 * (seckillOrder 1) open the seckill result screen with status 6 on error or 5 on success. The
 * order list link opens order detail, and a plain success shows a dialog leading home; other URLs
 * load in the same view.
 */
package com.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabera.urent.dialog.MyAlertDialog;
import com.taltatro.ui.CarSeckillPayResultActivity;

class PayWebViewClient extends WebViewClient {
	final AlipayWebAcitivity host;
	
	PayWebViewClient(AlipayWebAcitivity host){
		this.host = host;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap){
		super.onPageStarted(view, url, bitmap);
	}

	/**
	 * 拦截这个页面的所有请求
	 */
	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		System.out.println("11 拦截：" + url);
		return super.shouldInterceptRequest(view, url);
	}

	/**
	 * 决定这个页面是否跳转到url指定的页面
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("22 拦截：" + url);

		Intent intent = new Intent();
		// The seckill checks come before the plain paySeccuse branch, so a seckill success never
		// reaches the dialog branch below.
		if (url.contains("payError") && host.seckillOrder == 1) {
			intent.setClass(host, CarSeckillPayResultActivity.class);
			intent.putExtra("seckillStatusCode", 6);
			// The order number is the text between payUrl's first '=' and the next '&'; for
			// example, ...?orderNo=A12&sign=x gives A12.
			intent.putExtra("orderNo", host.payUrl.split("=")[1].split("&")[0]);
			host.startActivity(intent);
			host.finish();
		} else if (url.contains("paySeccuse") && host.seckillOrder == 1) {// 限时购车支付成功
			// finished stops a repeated success URL from launching the result screen a second
			// time.
			if (!host.finished) {
				host.finished = true;
				intent.setClass(host, CarSeckillPayResultActivity.class);
				intent.putExtra("seckillStatusCode", 5);
				intent.putExtra("orderNo", host.payUrl.split("=")[1].split("&")[0]);
				host.startActivity(intent);
				host.finish();
			}
		} else if (url.contains("web/memberOrder/orderList.ihtml")) {
			intent.setClass(host, OrderDetailActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putString("orderNo", host.payUrl.split("=")[1].split("&")[0]);
			intent.putExtra("data", bundle);
			host.startActivity(intent);
			host.finish();

		} else if (url.contains("paySeccuse")) {
			MyAlertDialog myDialog = new MyAlertDialog(host);
			myDialog.hideTitle();
			myDialog.setMessageText("您的订单支付成功，祝您旅途愉快~");
			myDialog.setAltStyle(true);
			myDialog.addButton("  确定    ", new GoHomeDialogClickListener(this, myDialog));
		}else if(url.contains("web/pickride/toPickride.ihtml")){//去预约取车

		} else {
			// The method returns true, so the WebView never loads a URL itself, and unmatched URLs
			// must be loaded here.
			view.loadUrl(url);
		}
		return true;
	}

	/**
	 * 页面载入完毕的回调
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		System.out.println("页面完成重载的地址：" + url);
	}
}
