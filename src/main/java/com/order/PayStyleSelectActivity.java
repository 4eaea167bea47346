/*
 * Lets the user choose how to pay an order and handles the card payment result. initData reads
 * orderNo, payFee, payCompany and seckillOrder from the intent. It starts a countdown for seckill
 * orders and hides the offline option unless payCompany is "8". Clicks go to listeners that
 * receive the activity; requestOrderPay and requestSeckillPay both show loadingDialog and pass
 * replies to listener objects. onActivityResult reads the card SDK's pay_result, logs an analytics
 * event and moves to the success or failure screen, while back presses return to the main tabs.
 */
package com.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.drabera.urent.AppConstants;
import com.drabera.urent.MainFragmentTabActivity;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;
import com.drabera.urent.dialog.MyAlertDialog;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PayStyleSelectActivity extends Activity implements Serializable {

	private ImageView backButton;
	private LinearLayout downloadLayout;/// "秒杀活动"距离结束时间
    TextView cancelDownView;
	
	private TextView titleView;
	
	private LinearLayout unionPayLayout;
	private LinearLayout alipayLayout;
	private LinearLayout offlineLayout;
	
	LoadingDialog loadingDialog;
	
	/**
	 * Set from the "orderNo" extra and reused when opening the success or failure screen.
	 */
	String orderNo = "";
	private String payCompany = "";  
	private Double payFee = 0.0;
	
	/**
	 * Read as 0 when the extra is absent; only 1 starts the countdown.
	 */
	int seckillOrder = -1; // 是否是秒杀订单
	/**
	 * Remaining payment time read from the intent; 0 means no countdown is shown.
	 */
	long payTimes = 0;

	/**
	 * 页面初始化
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_paystyleselect);
    	
    	loadingDialog = new LoadingDialog(this);
    	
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
		downloadLayout = (LinearLayout)this.findViewById(R.id.lincandown);
		cancelDownView = (TextView)this.findViewById(R.id.cancelDown);
    	titleView = (TextView) findViewById(R.id.bar_title);
    	
    	unionPayLayout = (LinearLayout) findViewById(R.id.unionpay_lay);
    	alipayLayout = (LinearLayout) findViewById(R.id.alipay_lay);
    	offlineLayout = (LinearLayout) findViewById(R.id.offline_lay);
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
    	titleView.setText("选择支付方式");
    	orderNo = getIntent().getStringExtra("orderNo");
    	payFee = getIntent().getDoubleExtra("payFee",0.0);
    	payCompany = getIntent().getStringExtra("payCompany");
    	seckillOrder = getIntent().getIntExtra("seckillOrder", 0);
    	
    	if (seckillOrder == 1) { // 订单是秒杀
    		payTimes = getIntent().getIntExtra("payTimes", 0);
    		startCountdown(payTimes);
    	}
    	
    	// The null check must come first; only the exact value "8" keeps the offline option, so
    	// any other value, an empty string or a missing extra hides it.
    	if (payCompany == null || payCompany.equals("") || !payCompany.equals("8")) {
    		offlineLayout.setVisibility(View.GONE); // 是8的话线下付款才显示
        }
    }
    
    /**
     * 设置页面点击监听事件
     */
    private void setListeners() {
    	backButton.setOnClickListener(new PayStyleHomeListener(this));
    	unionPayLayout.setOnClickListener(new PayConfirmListener(this));
    	alipayLayout.setOnClickListener(new AlipayNavigateListener(this));
    	offlineLayout.setOnClickListener(new PayConfirmDialogListener(this));
    }
    
    @Override
    public void onBackPressed(){
    	// The default back handling finishes this screen; the main tab screen is then opened with
    	// CLEAR_TOP, which removes the activities above it in the task.
    	super.onBackPressed();
        
    	Intent intent = new Intent(this,MainFragmentTabActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		this.finish();
    }
    
    /**
     * 请求银联在线支付
     */
    void requestOrderPay(String orderNo) { 
		// The dialog stays open until a reply listener handles it.
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
    	
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        
        AppUtils.request(this, "http://www.app.example/pay/payweb/orderPay.ihtml", params, 
    			new PayErrorListener(this), 
    			new UnionPaySuccessListener(this));
    }
    
    /**
     * 请求秒杀订单支付
     */
    final void requestSeckillPay(String orderNo) {
    	loadingDialog.setMessage("加载中...");
		loadingDialog.show();
    	
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("orderNo", orderNo);   
    	
    	// Sent as a GET with the order number as a parameter; the last argument is passed through
    	// to AppUtils.requestWithMethod.
    	AppUtils.requestWithMethod(this, Request.Method.GET, "http://www.app.example/web/seckillActivity/applyLinePayBySecKill.ihtml?",
    			params,new PayDismissErrorListener(this),
    			new OfflinePayApplyListener(this), true);
    }
    
    /**
     * 接收银联支付SDK进行交易后的返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //解析
        super.onActivityResult(requestCode, resultCode, data);
        // A null result skips all handling and shows no toast.
        if (data != null) {
	        String msg = "";
	        
	        //银联支付
	        String message = data.getExtras().getString("pay_result");
	        // Each outcome logs its own analytics event, tagged with the channel id, before moving
	        // on; success passes orderNo and payFee to the success screen.
	        if(message.equalsIgnoreCase("success")) {
	        	Map<String,String> dataMap=new HashMap<String,String>();
	        	dataMap.put("channelId", AppConstants.channelId);
	        	MobclickAgent.onEvent(this, "pay_success_unionpay_android", dataMap);
	        	
	        	msg = "支付成功！";
	        	Intent intent = new Intent(this, PaySuccessActivity.class);
				intent.putExtra("orderNo",orderNo);
				intent.putExtra("payFee",payFee);
				this.startActivity(intent);
				this.finish();
	        } else if(message.equalsIgnoreCase("fail")) {
	        	Map<String,String> dataMap=new HashMap<String,String>();
	        	dataMap.put("channelId", AppConstants.channelId);
	        	MobclickAgent.onEvent(this, "pay_failed_unionpay_android", dataMap);
	        	
	        	msg = "支付失败，请重试！";
	        	Intent intent = new Intent(this, PayFailActivity.class);
				intent.putExtra("orderNo",orderNo);
				this.startActivity(intent);
				this.finish();
	        } else if(message.equalsIgnoreCase("cancel")) {	 
	        	Map<String,String> dataMap=new HashMap<String,String>();
	        	dataMap.put("channelId", AppConstants.channelId);
	        	MobclickAgent.onEvent(this, "pay_canceled_unionpay_android", dataMap);
	        	
	        	msg = "用户取消了支付";
	        	this.finish();
	        }
	        
	        AppUtils.showToastMessage(this, msg);
        }
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    @Override
    protected void onDestroy() {
    	// Removing the pending runnable stops the countdown from being posted to a destroyed
    	// activity.
    	handler.removeCallbacks(runnable);
    	super.onDestroy();
    }
    
  //**************************************************************************************
  	// 秒杀活动开始的时候促销活动没到结束时间点显示
  	//**************************************************************************************
      private void startCountdown(long time) {
  		// The first tick is posted one second after the layout is shown; any later ticks depend on
  		// PayCountdownTask.
  		if(time  != 0 ){
  			this.downloadLayout.setVisibility(View.VISIBLE);
  			handler.postDelayed(runnable, 1000);
  		}
  	}
      
  	Handler handler = new Handler();
  	Runnable runnable = new PayCountdownTask(this);
  	
  	          
    /**
     * 显示提示框
     */
    final void showConfirmDialog(String message) {
    	// A title-less alert with a single confirm button, whose listener gets both the activity
    	// and the dialog.
    	MyAlertDialog dialog = new MyAlertDialog(this);
    	dialog.hideTitle();
    	dialog.setMessageText(message);
    	dialog.setAltStyle(true);
    	dialog.addButton("  确定    ", new PayCancelDialogListener(this,dialog));
    }
    
    Handler resultHandler = new PayCountdownHandler(this);
    
}
