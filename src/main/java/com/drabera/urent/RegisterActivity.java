/*
 * A single registration or activation screen where the user enters a phone number, requests a
 * verification code, then submits a password and the code. readIntentData picks the send-code
 * endpoint from the "flag" extra. onGetCodeClick validates the phone, and sendCheckCode posts it
 * and remembers it in mobilePhone. submitRegister refuses to run until that phone is stored,
 * checks the password and code, and posts them to the check-code endpoint. The click, response and
 * error listeners and the countdown runnable are all built with this activity, and they call back
 * into its package-visible methods and the shared countdown fields.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册验证
 * 1、获取验证码
 * 2、提交验证码
 */
public class RegisterActivity extends BaseActivity {
    EditText phoneEdit, passwordEdit, compareEdit;//手机号，密码，验证码
    Button getCodeButton, registerButton;//验证按钮，注册按钮
    private ImageView backButton;//返回按钮
    private TextView titleView;//标题控件
    /**
     * Exactly "register" selects the registration endpoint; any other non-null value selects
     * activation.
     */
    String flag;//通过flag判断是注册还是激活
    private String path;//发送验证码请求路径
    /**
     * Set only by sendCheckCode, so the number submitted later is the one the code was sent to,
     * not whatever the phone field currently holds.
     */
    String mobilePhone;//输入的手机
    LoadingDialog loadingDialog;//加载指示
    /**
     * Both startCountdown and stopCountdown reset this to 1 before the countdown runnable reads
     * it.
     */
    int countdownState = 1;//计数初始状态1
    /**
     * Created as the activity is constructed, so the countdown task runs on the thread that builds
     * the activity.
     */
    Handler handler = new Handler();
    Runnable countdownTask = new RegisterCountdownRunnable(this);//计时任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        initViews();//初始化布局控件
        readIntentData();//处理传过来的数据和需要使用的请求路径
    }

    /**
     * 处理传过来的数据和需要使用的请求路径
     */
    private void readIntentData() {
        flag = getIntent().getStringExtra("flag");
        // Throws NullPointerException if the intent carries no "flag" extra.
        if (flag.equals("register")) {
            path = "/web/mainweb/checkMobile.ihtml";//注册验证手机号路径
        } else {
            path = "/web/mainweb/activateCheckCode.ihtml";//激活验证手机号路径
        }
    }

    /**
     * 初始化布局控件
     */
    private void initViews() {
        setContentView(R.layout.activity_register);
        phoneEdit = (EditText) findViewById(R.id.register_phonenum);//手机号输入框
        passwordEdit = (EditText) findViewById(R.id.register_pass);//密码输入框
        compareEdit = (EditText) findViewById(R.id.register_compare);//验证码输入框
        getCodeButton = (Button) findViewById(R.id.register_getcompare);//获取验证码按钮
        registerButton = (Button) findViewById(R.id.register_register);//注册按钮
        backButton = (ImageView) findViewById(R.id.navBtnBack);//返回上一页按钮
        backButton.setOnClickListener(new RegisterLoginClickListener(this));
        titleView = (TextView) findViewById(R.id.navTitle);
        titleView.setText("注册");//设置标题
        getCodeButton.setOnClickListener(new RegisterSendCodeClickListener(this));//获取验证码按钮
        registerButton.setOnClickListener(new RegisterNextClickListener(this));//下一步按钮
    }

    /**
     * 提交注册验证验证码（下一步）
     */
    final void submitRegister() {
        String checkCode = compareEdit.getText().toString();//接受输入的验证码
        String password = passwordEdit.getText().toString();//接受输入的密码
        // Sized for the two entries, mobilePhone and checkCode.
        Map<String, String> map = new HashMap<>(2);
        // A blank mobilePhone means no code has been requested yet in this screen, so verification
        // is refused before anything else is checked.
        if (AppUtils.isBlank(mobilePhone)) {//判断是否请求过验证码，是否存在手机号
            AppUtils.showToastMessage(RegisterActivity.this, "请先填写手机获取验证码");
            return;
        } else {
            map.put("mobilePhone", mobilePhone);
            // Only length is checked, 6 to 9 characters inclusive: "abc12345" (8) passes, while
            // "abc1234567" (10) and "abc12" (5) are rejected.
            if (AppUtils.isBlank(password) || password.length() > 9 || password.length() < 6) {//判断密码
                AppUtils.showToastMessage(RegisterActivity.this, "请填写6~9位密码，包含数字和字母");
                return;
            } else if (AppUtils.isBlank(checkCode)) {//判断验证码
                AppUtils.showToastMessage(RegisterActivity.this, "请先填写验证码");
                return;
            } else {
                map.put("checkCode", checkCode);
            }
            loadingDialog.setMessage("校验验证码...");
            loadingDialog.show();
            // The password and code are handed to the response listener, because the request
            // itself carries only the phone and code.
            AppUtils.postRequest(RegisterActivity.this, "http://www.rental.example//web/mainweb/checkCode.ihtml",
                    map, new RegisterErrorListener(this), new RegisterVerifyCodeResponseListener(this, password, checkCode));
        }
    }


    /**
     * 点击获取验证码按钮
     */
    final void onGetCodeClick() {
        String phone = phoneEdit.getText().toString();//接受输入的手机号
        // Blank input is checked before the format check, so an empty field gets its own message.
        if (AppUtils.isBlank(phone)) {//判断手机号是否为空
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!AppUtils.isMobile(phone)) {//判断手机号是否正确
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            sendCheckCode(phone);//去请求验证码
        }
    }


    /**
     * 暂停计时器
     */
    final void stopCountdown() {
        // Removing the pending callbacks stops the next tick, and the button becomes clickable
        // again with resend text.
        countdownState = 1;
        handler.removeCallbacks(countdownTask);
        getCodeButton.setText("重新发送");
        getCodeButton.setClickable(true);
    }


    /**
     * 开启计时器
     */
    final void startCountdown() {
        countdownState = 1;
        // Schedules only the first tick, one second from now; this method does not change the
        // button.
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void sendCheckCode(String phone) {
        loadingDialog.setMessage("获取验证码...");//设置点击发送后显示状态
        loadingDialog.show();
        // Stored before the request completes, so it stays set even if the request fails.
        mobilePhone = phone;//将输入的手机号赋给mobilePhone，以备后用
        String url = "http://www.rental.example/" + path;//拼接url
        // The request sends only the phone; the endpoint comes from path, which readIntentData has
        // already set.
        Map<String, String> map = new HashMap<>(1);
        map.put("mobilePhone", phone);//拼接post请求的参数
        AppUtils.postRequest(RegisterActivity.this, url, map, new RegisterNetworkErrorListener(this), new RegisterSendCodeResponseListener(this));
    }


}
