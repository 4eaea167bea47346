/*
 * Asks for a voucher amount to apply to an order and returns it to the caller. initViews reads the
 * allowed maximum from the "data" bundle and shows it. onClick_UseVoucher checks the typed text;
 * if the text is accepted, it sends the amount back as "voucher" in a "data" bundle with RESULT_OK
 * and closes.
 */
package com.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.tools.AppUtils;

public class OrderUseVoucherActivity extends BaseActivity {

	private double allowedVoucher;          // 本次订单最多可用的代金券
    private double selectedVoucher;         // 选择使用的代金券
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.order_use_voucher_activity);
		
		// 设置标题
		TextView title = (TextView)findViewById(R.id.navTitle);
		title.setText("使用代金券");
		
		// 添加关闭界面事件
		ImageView closeBtn = (ImageView)findViewById(R.id.navBtnBack);
		closeBtn.setOnClickListener(new VoucherCloseListener(this));
		
		// 获取跳转传递的参数
		Bundle bundle = getIntent().getBundleExtra("data");
		// Read as a double from the caller's bundle; every entry is tested against this upper
		// bound.
		allowedVoucher = bundle.getDouble("voucher");
		((TextView)findViewById(R.id.tv_voucher_allowed)).setText(String.valueOf(allowedVoucher));
		
	}
	public void onClick_UseVoucher(View view) { // 点击确定按钮时触发
		String _selectedVoucher = ((EditText) findViewById(R.id.tb_use_voucher)).getText().toString();
		try {
			// Checks run in order: empty text first, then more than two decimals, then the numeric
			// range; e.g. "12.345" has 6 - 2 - 1 = 3 digits after the point and is refused.
			if(_selectedVoucher.equals("")){
				AppUtils.showToastMessage(getApplicationContext(),"输入不能为空！");
			}else if(_selectedVoucher.indexOf(".") >= 0
					&& (_selectedVoucher.length() - _selectedVoucher.indexOf(".")-1)>2){
				// 判断小数点后面的位数不能大于2个位数
				AppUtils.showToastMessage(getApplicationContext(),"当前最多只能输入小数点后两位");
			}else{
				// Text that is not a number makes parseDouble throw, and the catch shows an error
				// and clears the field.
				selectedVoucher = Double.valueOf(Double.parseDouble(_selectedVoucher));
				// An amount equal to the allowed amount is accepted; only amounts above it or
				// below zero are refused.
				if (selectedVoucher > allowedVoucher) {
					AppUtils.showToastMessage(getApplicationContext(),"当前最多只能使用"+allowedVoucher+"元代金券");
				}else if (selectedVoucher<0.0) {
					AppUtils.showToastMessage(getApplicationContext(), "代金券金额不能小于0元");
				}else {
					Bundle bundle = new Bundle();
					bundle.putDouble("voucher", selectedVoucher);
					Intent dateIntent = new Intent();
					dateIntent.putExtra("data", bundle);
					setResult(RESULT_OK, dateIntent);
					finish();
				}
			}
		}catch (Exception e) {	
			AppUtils.showToastMessage(getApplicationContext(),"请输入正确的金额！");
			((EditText) findViewById(R.id.tb_use_voucher)).setText("");
		}
		
	}

}
