/*
 * Confirms a successful payment and shows the amount paid. onCreate binds the views and builds a
 * loading dialog, then reads orderNo and payFee from the intent and writes the prompt. Finally it
 * gives the activity to listeners for the back icon and the confirm button.
 */
package com.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.R;

public class PaySuccessActivity extends Activity {

	private ImageView backButton;
	private TextView titleView;
	
	private TextView promptView;
	private Button confirmButton;
	private Button inviteButton;
	
	private String orderNo;
	private ProgressDialog loadingDialog;
	/**
	 * A missing "payFee" extra reads as 0.0, and the prompt then shows 0.0元.
	 */
	private Double payFee = 0.0;
	
	/** 
	 * 页面初始化
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_pay_success);
    	
    	bindViews();
    	initData();
    	setListeners();
    }
    
    
    /**
     * 页面暂停
     */
    @Override
    protected void onPause() {
          super.onPause();
    }


    /**
     * 页面恢复重绘
     */
    @Override
    protected void onResume() {  
          super.onResume();
    }
    
    /**
     * 绑定页面元素
     */
    private void bindViews() {
    	backButton = (ImageView) findViewById(R.id.bar_back);
    	titleView = (TextView) findViewById(R.id.bar_title);
    	
    	promptView = (TextView) findViewById(R.id.prompt_txt);
    	confirmButton = (Button) findViewById(R.id.confirm_bt);
    	inviteButton = (Button) findViewById(R.id.invite_bt);
    	
    	// The loading dialog is built here with a custom spinner drawable and a fixed message.
    	loadingDialog = new ProgressDialog(this);
		loadingDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.bg_loading));
		loadingDialog.setMessage("加载中...");
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
    	titleView.setText("支付成功");
    	orderNo = getIntent().getStringExtra("orderNo");
    	payFee = getIntent().getDoubleExtra("payFee",0.0);
    	
    	// The fee is joined as a Double, so a fee of 120 shows as "120.0元".
    	promptView.setText("您的订单支付成功！支付金额：" + payFee + "元");
    	
    	if (payFee == 0.0) {
    	}
    }

    /**
     * 设置页面点击监听事件
     */
    private void setListeners() {
    	backButton.setOnClickListener(new PaySuccessCloseListener(this));
    	confirmButton.setOnClickListener(new PaySuccessDoneListener(this));
    }
}
