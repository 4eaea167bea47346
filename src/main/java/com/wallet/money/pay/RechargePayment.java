/*
 * Submits a recharge order and opens the chosen payment page. The constructor stores its inputs
 * and posts the order at once, with a loading dialog shown while the request runs. The success
 * listener dismisses the dialog and calls handleOrderResult. That method parses a Transaction and
 * opens a web page for its tranId. The error listener dismisses the dialog and shows a toast.
 */
package com.wallet.money.pay;

import android.content.Context;
import android.content.Intent;

import com.elvalia.ApiResult;
import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.image.UserSession;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;
import com.wallet.money.model.RechargeRecord;
import com.wallet.money.model.Transaction;
import com.wallet.money.ui.PayWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class RechargePayment {

	/**
	 * context and loadingDialog are package-visible so the two listeners can dismiss the dialog
	 * and show toasts.
	 */
	Context context;
	LoadingDialog loadingDialog;
	private RechargeRecord recharge;
	/**
	 * 0 selects Alipay; any other value selects UnionPay.
	 */
	private int payType;

	public RechargePayment(Context context, RechargeRecord record, int payType) {
		this.context = context;
		loadingDialog = new LoadingDialog(context);
		this.recharge = record;
		this.payType = payType;
		// The order is sent from the constructor, so creating an instance is enough to start the
		// request.
		submitOrder();
	}

	public void submitOrder() {
		if (loadingDialog != null) {
			loadingDialog.show();
			loadingDialog.setMessage("正在加载...");
		}
		Map<String, String> mpps = new HashMap<String, String>();
		mpps.put("account", UserSession.getTel());
		// String.valueOf on the double yields text such as "50.0" for a sale price of 50.
		mpps.put("rechargeMoney", String.valueOf(recharge.getSalePrice()));
		// A new random value is sent with each call, so no two requests carry identical
		// parameters.
		mpps.put("i", String.valueOf(Math.random()));
		AppUtils.postRequest(this, "https://www.wallet.example/newEnergy/front/wallet/submitOrder.do?", mpps,
				new SubmitErrorListener(this),
				new SubmitSuccessListener(this), false);
	}

	/**
	 * A null parse result does nothing further. A failed result shows the server message. A
	 * success casts the data to Transaction and opens its payment page.
	 */
	final void handleOrderResult(String response) {
		ApiResult result = ResponseParser.parseResponseObject(context,
				response, Transaction.FACTORY);
		if (result != null && result.isSuccess()) {
			Transaction transaction = (Transaction) result.getData();
			openPayPage(transaction.getTranId());
		} else if (result != null) {
			AppUtils.showToastMessage(context, result.getMessage());
		}
	}

	/**
	 * 打开支付页面
	 */
	private void openPayPage(String tranId) {
		// The order id is appended to the chosen endpoint. For example, payType 0 with tranId "A1"
		// ends in aliPay.do?orderId=A1.
		String url = "";
		String title = "";
		if (payType == 0) {// 支付宝支付
			url = "https://www.wallet.example/newEnergy/front/wallet/aliPay.do?orderId=" + tranId;
			title = "支付宝支付";
		} else {
			url = "https://www.wallet.example/newEnergy/front/wallet/unionPay.do?orderId=" + tranId;
			title = "银联支付";
		}
		// The address and title are passed to PayWebViewActivity as extras keyed url and title.
		Intent intent = new Intent(context, PayWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

}
