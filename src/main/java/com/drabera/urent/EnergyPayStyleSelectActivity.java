/*
 * Lets the user pick a payment method for an order whose number and fee arrive as Intent extras.
 * Back, UnionPay and Alipay are each wired to a separate listener class that holds this activity.
 * openUnionPay is the entry point those listeners can call to open the web payment page. The
 * UnionPay result comes back in onActivityResult, which logs an analytics event and moves on to a
 * success or failure page or just closes. A FinishEvent delivered to onEventMainThread also closes
 * the page.
 */
package com.drabera.urent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.event.FinishEvent;
import com.order.PayFailActivity;
import com.order.PaySuccessActivity;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EnergyPayStyleSelectActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;

    private LinearLayout unionPayLayout;
    private LinearLayout alipayLayout;

    private ProgressDialog progressDialog;

    /**
     * Order number from the "orderNo" extra; passed on to the success and failure pages.
     */
    String orderNo ="";
    /**
     * Fee from the "payFee" extra, 0.0 when the extra is absent. It is forwarded only to the
     * success page.
     */
    private Double payFee = 0.0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_paystyleselect);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        backButton = (ImageView)this.findViewById(R.id.bar_back);
        titleView = (TextView)this.findViewById(R.id.bar_title);

        unionPayLayout = (LinearLayout)this.findViewById(R.id.unionpay_lay);
        alipayLayout = (LinearLayout)this.findViewById(R.id.alipay_lay);

        // The dialog is only built and configured here. Showing and hiding it is left to other
        // code.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.bg_loading));
        progressDialog.setMessage("加载中...");
    }

    private void initData() {
        titleView.setText("选择支付方式");

        orderNo = this.getIntent().getStringExtra("orderNo");
        payFee = this.getIntent().getDoubleExtra("payFee", 0.0d);
    }



   // ------------------BEGIN 事件监听函数 ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------- BEGIN------------------//
    private void bindListeners() {
        backButton.setOnClickListener(new EnergyPayCloseListener(this));

        unionPayLayout.setOnClickListener(new EnergyPayConfirmListener(this));

        alipayLayout.setOnClickListener(new AliPayClickListener(this));

    }

 //------------------END 事件监听函数 ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------- END------------------//





    //------------------BEGIN 界面UI状态变化函数 ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------- BEGIN------------------//
    //打开银联支付界面
    void openUnionPay(String orderId){
        String url = "http://www.service-host.example/newEnergy/front/pay/unionPay.do?orderId=" + orderId;
        Intent intent = new Intent(EnergyPayStyleSelectActivity.this,NewsWebView1.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "银联支付");
        startActivity(intent);
    }




    //收到事件后关闭页面
    public void onEventMainThread(FinishEvent event) {
        this.finish();
    }
    //------------------END 界面UI状态变化函数 ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------- END------------------//


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent, for example when the started screen returns without data, ends
        // handling with no toast.
        if (data == null) {
            return;
        }
        String msg = "";
        /*************************************************
         * 步骤3：处理银联手机支付控件返回的支付结果
         ************************************************/
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("channelId", AppConstants.channelId);
            MobclickAgent.onEvent(this, "pay_success_unionpay_android", map);
            msg = "支付成功！";
            // Success goes to PaySuccessActivity with both orderNo and payFee, then this page
            // closes so Back does not return to method selection.
            Intent intent = new Intent(EnergyPayStyleSelectActivity.this, PaySuccessActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("payFee",payFee);
            this.startActivity(intent);
            this.finish();
        } else if (payResult.equalsIgnoreCase("fail")) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("channelId", AppConstants.channelId);
            MobclickAgent.onEvent(this, "pay_failed_unionpay_android", map);
            msg = "支付失败！";
            // Failure goes to PayFailActivity with orderNo only.
            Intent intent = new Intent(EnergyPayStyleSelectActivity.this, PayFailActivity.class);
            intent.putExtra("orderNo", orderNo);
            this.startActivity(intent);
            this.finish();
        }  else if (payResult.equalsIgnoreCase("cancel")) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("channelId", AppConstants.channelId);
            MobclickAgent.onEvent(this, "pay_canceled_unionpay_android", map);
            // 用户取消了支付
            msg = "用户取消了支付";
            this.finish();
        }
        // For any value other than success, fail or cancel, msg is still "" and no branch runs, so
        // an empty toast is shown and the page stays open.
        AppUtils.showToastMessage(this, msg);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
