/*
 * Second step: shows the phone number received from the previous screen, starts the resend
 * countdown at once, and lets the user resend or verify the code. readIntent closes the screen for
 * a blank or malformed number and picks the send endpoint from "flag". verifyCode posts the phone
 * and code to the check-code endpoint. The response listener receives both values for the next
 * step. The countdown runnable shares countdownState and handler with startCountdown and
 * stopCountdown.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity2 extends BaseActivity {

    private Button backButton, nextButton;
    private TextView titleView;
    TextView phoneView;
    EditText codeEdit;
    Button sendButton;
    /**
     * Read from the "telnum" extra.
     */
    String phoneNumber;
    LoadingDialog loadingDialog;
    String flag;
    private String path;
    /**
     * Reset to 1 on every start and stop, and read by the countdown runnable.
     */
    int countdownState = 1;
    Handler handler = new Handler();
    Runnable countdownTask = new Register2CountdownRunnable(this);

    // 供监听器调用的请求入口
    static void requestCheckCode(RegisterActivity2 activity, String phone) {
        activity.sendCheckCode(phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_activity2);
        loadingDialog = new LoadingDialog(this);
        initViews();
        // Runs after initViews, because it writes the title and phone text and starts the
        // countdown.
        readIntent();
        bindListeners();
    }

    private void initViews() {

        backButton = (Button) findViewById(R.id.bar_back);
        titleView = (TextView) findViewById(R.id.bar_title);
        phoneView = (TextView) findViewById(R.id.tx_mobilePhone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendButton = (Button) findViewById(R.id.btn_send);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    private void readIntent() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        phoneNumber = intent.getStringExtra("telnum");
        if (AppUtils.isBlank(phoneNumber) || !AppUtils.isMobile(phoneNumber)) {
            // finish() only asks for the screen to close; the rest of this method still runs, so
            // flag is still read and the countdown still starts.
            finish();
        }
        if (flag.equals("register")) {
            path = "/web/mainweb/checkMobile.ihtml";
        } else {
            path = "/web/mainweb/activateCheckCode.ihtml";
            titleView.setText("激活2/3");
        }
        phoneView.setText(phoneNumber);
        // The first tick comes one second after the screen opens.
        startCountdown();
    }

    final void stopCountdown() {
        countdownState = 1;
        // Removing pending callbacks stops further ticks; the send button is then re-enabled as a
        // resend button.
        handler.removeCallbacks(countdownTask);
        sendButton.setText("重新发送");
        sendButton.setClickable(true);
    }

    final void startCountdown() {
        countdownState = 1;
        handler.postDelayed(countdownTask, 1000);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new Register2CloseClickListener(this));
        nextButton.setOnClickListener(new Register2VerifyClickListener(this));
        sendButton.setOnClickListener(new Register2ResendClickListener(this));
    }

    private void sendCheckCode(String phone) {
        String url = "http://www.rental.example/" + path;
        Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", phone);
        // The request sends only the phone; the outcome goes to Register2SendCodeResponseListener.
        AppUtils.postRequest(RegisterActivity2.this, url, map, new Register2ErrorListener(this), new Register2SendCodeResponseListener(this));
    }


    /**
     * 验证验证码
     *
     * @param phone 手机号
     * @param code  验证码
     */
    final void verifyCode(String phone, String code) {
        // Sized for the two entries, phone and code.
        Map<String, String> map = new HashMap<>(2);
        map.put("mobilePhone", phone);
        map.put("checkCode", code);
        // Phone and code are also handed to the response listener so they can be carried forward
        // after a successful check.
        AppUtils.postRequest(this, "http://www.rental.example//web/mainweb/checkCode.ihtml",
                map, new Register2ConnectErrorListener(this), new Register2VerifyResponseListener(this, phone, code));
    }
}
