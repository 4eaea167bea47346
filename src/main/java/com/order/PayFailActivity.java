/*
 * Tells the user that an order's payment failed and offers to pay again. onCreate binds the bar,
 * prompt and button, then reads orderNo from the intent. It gives the activity to
 * PayFailCloseListener for the back icon and to PayFailOrderListener for the confirm button.
 */
package com.order;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.R;

public class PayFailActivity extends Activity {

	private ImageView backIcon;
	private TextView titleView;
	
	private TextView promptView;
	private Button confirmButton;
	
	/**
	 * Order number from the starting intent; null when no "orderNo" extra was passed.
	 */
	private String orderNo;
	
	/** 
	 * 页面初始化
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_pay_fail);
    	// bindViews must run first, because initData and setListeners use the fields it fills.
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
    	backIcon = (ImageView) findViewById(R.id.bar_back);
    	titleView = (TextView) findViewById(R.id.bar_title);
    	promptView = (TextView) findViewById(R.id.prompt_txt);
    	confirmButton = (Button) findViewById(R.id.confirm_bt);
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
    	titleView.setText("支付失败");
    	orderNo = getIntent().getStringExtra("orderNo");
    	promptView.setText("您的订单支付失败，可重新支付");
    }
    
    /**
     * 设置页面点击监听事件
     */
    private void setListeners() {
    	backIcon.setOnClickListener(new PayFailCloseListener(this));
    	confirmButton.setOnClickListener(new PayFailOrderListener(this));
    }
}
