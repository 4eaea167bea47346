/*
 * Shows the result of a flash-sale purchase and, when the launching intent carries code 200, polls
 * the server until the queued order settles. The state field links the parts: 3 is queued, 1 is
 * bought and counting down the payment window, and 2 is failed. onClick chooses its action from
 * state. The shared handler runs pollTask, which in state 3 re-sends the query after
 * handleResponse has set needRequery for a 199 reply. In state 1 it counts payTimeLeft down by
 * seconds. Failure replies, unknown codes, bad JSON and request errors remove pollTask, while a
 * 200 reply restarts it at one-second ticks.
 */
package com.taltatro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.event.LoginStateEvent;
import com.drabera.urent.R;
import com.drabera.urent.dialog.MyAlertDialog;
import com.order.PayStyleSelectActivity;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class CarSeckillStatusResultActivity extends Activity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backView;
    private ImageView statusImage;
    private TextView promptView;
    private TextView messageView;
    private Button confirmButton;
    private Button actionButton;
    private TextView hintView;

    /**
     * Code taken from the launching intent; 200 starts the queued view and polling, and any other
     * value, including the default 0, shows the failure view at once.
     */
    int resultCode;
    String activityOrderId;
    String failureMessage;
    String orderNo;
    /**
     * Payment window: it holds minutes as received in a 200 reply and is converted to seconds
     * right after being shown. pollTask then decrements it once per tick.
     */
    int payTimeLeft;
    String queryUrl = "/web/seckillActivity/querySecKillOrderState.ihtml";
    /**
     * Screen state read by onClick and pollTask: 3 means queued, 1 succeeded and 2 failed. It is 0
     * only until showStatus runs.
     */
    int state = 0;
    /**
     * Set by a 199 reply; pollTask sends one new query on the next tick where pollCount is a
     * multiple of five, then clears it.
     */
    boolean needRequery = false;
    Handler handler = new Handler();
    /**
     * Counts ticks while not in state 1, so re-queries are spaced at least five ticks apart.
     */
    int pollCount = 0;

    Runnable pollTask = new SeckillStatusPollTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_seckill_result_status);
        resultCode = getIntent().getIntExtra("code", 0);
        // Only one of activityOrderId and failureMessage is read, depending on the code.
        if (resultCode == 200) {
            activityOrderId = getIntent().getStringExtra("activity_order_id");
        } else {
            failureMessage = getIntent().getStringExtra("datas");
        }
        initViews();
        showStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // pollTask is only posted along the code 200 path, so that is the only case with pending
        // runs to remove.
        if (resultCode == 200) {
            handler.removeCallbacks(pollTask);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.bar_title);
        backView = (ImageView) findViewById(R.id.bar_back);
        statusImage = (ImageView) findViewById(R.id.imageView);
        promptView = (TextView) findViewById(R.id.prompt_txt);
        messageView = (TextView) findViewById(R.id.msg_text);
        confirmButton = (Button) findViewById(R.id.confirm_bt);
        actionButton = (Button) findViewById(R.id.confirm_bt1);
        hintView = (TextView) findViewById(R.id.hint_text);
        backView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    private void showStatus() {
        if (resultCode == 200) {
            statusImage.setBackgroundResource(R.mipmap.icon_seckill_wait);
            titleView.setText("排队等候");
            promptView.setText("正在排队，请稍候!");
            messageView.setText(R.string.seckill_hint1);
            confirmButton.setVisibility(View.GONE);
            actionButton.setText(R.string.seckill_hint2);
            hintView.setText(R.string.seckill_hint3);
            // Queued: one query is sent at once and the first poll tick is delayed ten seconds.
            // Further queries only follow a 199 reply.
            state = 3;
            Map<String, String> params = buildParams(activityOrderId);
            postRequest(params, queryUrl);
            handler.postDelayed(pollTask, 10000);
        } else {
            statusImage.setBackgroundResource(R.mipmap.icon_seckill_fail);
            titleView.setText("抢购失败");
            promptView.setText("抢购失败");
            messageView.setText(failureMessage);
            confirmButton.setVisibility(View.GONE);
            actionButton.setText("看看其它车型");
            hintView.setVisibility(View.GONE);
            // With state 2 the action button just closes the screen.
            state = 2;
        }
    }

    final Map<String, String> buildParams(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("activity_order_id", orderId);
        // A fresh random value goes into every query, so each request carries a different
        // parameter set.
        map.put("i", String.valueOf(Math.random()));
        return map;
    }

    final void postRequest(Map<String, String> params, String url) {
        String fullUrl = "http://www.service.example/" + url;
        AppUtils.sendRequest(this, Request.Method.GET, fullUrl, params,
                new SeckillStatusErrorListener(this),
                new SeckillStatusResponseListener(this), true);
    }

    /**
     * Parses a status reply and switches on its code: 199 keeps waiting, 200 shows the success
     * view, and 201 or 202 show the failure view with the server text or a fixed string. Any other
     * code, or JSON without code or datas, stops polling and leaves the view unchanged, even when
     * the code is 199.
     */
    final void handleResponse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            int status = obj.getInt("code");
            String datas = obj.getString("datas");
            switch (status) {
                case 199:
                    // Polling stays scheduled, and the flag lets a later fifth tick send another
                    // query.
                    needRequery = true;
                    break;
                case 200:
                    handler.removeCallbacks(pollTask);
                    // The event is posted before order_no and payTimes are read, so subscribers
                    // get it even if reading those fields then fails.
                    EventBus.getDefault().post(new LoginStateEvent(true));
                    orderNo = obj.getString("order_no");
                    payTimeLeft = obj.getInt("payTimes");
                    statusImage.setBackgroundResource(R.mipmap.icon_seckill_succes);
                    titleView.setText("抢购成功");
                    promptView.setText("抢购成功");
                    messageView.setText(R.string.seckill_hint4);
                    confirmButton.setVisibility(View.GONE);
                    actionButton.setText(R.string.seckill_hint5);
                    hintView.setText("请在" + payTimeLeft + "分钟内支付，否则视为放弃订单哦");
                    // Example: a payTimes of 15 is shown as 15 minutes, then becomes 900 seconds
                    // for the countdown and for goToPayment.
                    payTimeLeft = payTimeLeft * 60;
                    // Restarts pollTask at one-second ticks. state is set to 1 below, before the
                    // first tick can run, so the task counts payment time.
                    handler.postDelayed(pollTask, 1000);
                    state = 1;
                    break;
                case 201:
                    handler.removeCallbacks(pollTask);
                    statusImage.setBackgroundResource(R.mipmap.icon_seckill_fail);
                    titleView.setText("抢购失败");
                    promptView.setText("抢购失败");
                    messageView.setText(datas);
                    confirmButton.setVisibility(View.GONE);
                    actionButton.setText("看看其它车型");
                    hintView.setVisibility(View.GONE);
                    state = 2;
                    break;
                case 202:
                    handler.removeCallbacks(pollTask);
                    statusImage.setBackgroundResource(R.mipmap.icon_seckill_fail);
                    titleView.setText("抢购失败");
                    promptView.setText("抢购失败");
                    messageView.setText(R.string.seckill_hint7);
                    confirmButton.setVisibility(View.GONE);
                    actionButton.setText("看看其它车型");
                    hintView.setVisibility(View.GONE);
                    state = 2;
                    break;
                default:
                    // Unknown codes stop polling and leave state 3 and the queued view as they
                    // are.
                    handler.removeCallbacks(pollTask);
                    break;
            }
        } catch (JSONException e) {
            handler.removeCallbacks(pollTask);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                finish();
                break;
            case R.id.confirm_bt1:
                // These are separate ifs, but state holds one value, so at most one runs; in state
                // 0 the click does nothing.
                if (state == 1) {
                    goToPayment(orderNo);
                }
                if (state == 2) {
                    finish();
                }
                if (state == 3) {
                    confirmLeave();
                }
                break;
        }
    }

    /**
     * Stops the countdown and opens payment with the order number, a flash-sale flag of 1 and the
     * remaining seconds. It then closes this screen so the user cannot return to it.
     */
    private void goToPayment(String orderNumber) {
        handler.removeCallbacks(pollTask);
        Intent intent = new Intent(CarSeckillStatusResultActivity.this, PayStyleSelectActivity.class);
        intent.putExtra("orderNo", orderNumber);
        intent.putExtra("seckillOrder", 1);
        // At this point payTimeLeft holds the remaining seconds, not minutes.
        intent.putExtra("payTimes", payTimeLeft);
        startActivity(intent);
        finish();
    }

    /**
     * Asks before leaving while queued. Cancel only closes the dialog, while confirm closes it and
     * finishes the activity, which then removes pollTask in onDestroy.
     */
    private void confirmLeave() {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.hideTitle();
        dialog.setMessageText("抢购结果稍后可在订单列表中查看，是否离开此页面?");
        dialog.addSecondaryButton("  取消    ", new SeckillStatusCancelListener(this, dialog));
        dialog.addButton("  确定    ", new SeckillStatusConfirmListener(this, dialog));
    }
}
