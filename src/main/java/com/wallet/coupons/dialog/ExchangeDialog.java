/*
 * Shows a dialog where the user types a coupon number and submits it for exchange. The button
 * checks that the input is not empty, shows the loading dialog and posts the number.
 * ExchangeResponseListener and ExchangeErrorListener then call back and read the package-visible
 * context and loadingDialog fields. When handleResponse sees a successful result, it closes the
 * dialog and notifies the ExchangeListener, which the caller uses to reload.
 */
package com.wallet.coupons.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvalia.ApiResult;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;
import com.drabera.urent.image.ResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换优惠券的Dialog
 */
public class ExchangeDialog extends Dialog implements View.OnClickListener{

	/**
	 * Package-visible so that ExchangeErrorListener can show toasts with this context.
	 */
	Context context ;
	private ImageView closeIcon;
	private EditText couponInput;
	private Button exchangeButton;
	/**
	 * Created once in the constructor. Both request listeners share it and dismiss it when the
	 * request ends.
	 */
	LoadingDialog loadingDialog;
	
	private ExchangeListener listener;
	
	public ExchangeDialog(Context context, ExchangeListener listener) {
		super(context,R.style.dialog);
		this.context = context;
		this.listener = listener;
		this.loadingDialog = new LoadingDialog(this.context);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coupons_dialog_view);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		closeIcon = (ImageView) findViewById(R.id.close_iv);
		closeIcon.setOnClickListener(this);
		
		couponInput = (EditText) findViewById(R.id.coupons_et);
		exchangeButton = (Button) findViewById(R.id.btn_coupons);
		exchangeButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.close_iv:
			if(this.isShowing()){
				this.dismiss();
			}
			break;
		case R.id.btn_coupons:
			// Only a zero-length string is rejected. Input made only of spaces is sent as typed.
			if(TextUtils.isEmpty(couponInput.getText().toString())){
				AppUtils.showToastMessage(context, "请输入优惠券号码");
				return;
			}
			exchange();
			break;

		default:
			break;
		}
	}

	private void exchange() {
		
		loadingDialog.show();
		loadingDialog.setMessage("正在添加...");
		
		String url = "http://www.carrental.example/web/memberCoupons/exchangeCouponsForYouHuiQuan.ihtml?";
		
		Map<String, String> params = new HashMap<String, String>();
		// The raw input text is the only request parameter.
		params.put("couponsNo", couponInput.getText().toString());
		
		AppUtils.postRequest(this, url, params, new ExchangeErrorListener(ExchangeDialog.this),
				new ExchangeResponseListener(ExchangeDialog.this));
	}
	
	final void handleResponse(String response) {
		ApiResult<String> apiResult = ResponseParser.parseResponseObject(
				context, response, null);
		// The dismiss, the callback and the success toast all run only when a listener was given.
		// Without one, a successful exchange leaves the dialog open and silent.
		if (apiResult != null && apiResult.isSuccess()) { // 添加成功
			if (listener != null) {
				this.dismiss();
				listener.onSuccess();
				AppUtils.showToastMessage(context, "添加成功");
			}
		} else {// 错误处理
			//解析错误信息
			AppUtils.showToastMessage(context, apiResult.getMessage());
		}
	}
	
	/**
	 * Called after a successful exchange, once the dialog has already been dismissed.
	 */
	public interface ExchangeListener{
		void onSuccess();
		
	}
}
