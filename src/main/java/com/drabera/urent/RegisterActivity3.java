/*
 * Final form step: it receives the phone, verification code, token and an optional password from
 * the intent, and collects the name and ID card number. readIntent prefills both password fields,
 * closes the screen if the phone, code or token is blank, and sets the endpoint only for
 * registration. submitRegistration builds the request from the stored phone, code and token, the
 * given password, name and card, and global push, channel and device identifiers. The response
 * listener also receives the plain password.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity3 extends BaseActivity {

    private Button backButton;
    private Button nextButton;
    private TextView titleView;
    private TextView telView;
    EditText passwordEdit, confirmEdit, nameEdit, cardEdit;
    /**
     * Shown in telView and sent as mobilePhone.
     */
    private String mobilePhone;//手机号
    /**
     * Sent unchanged as checkCode with the registration.
     */
    private String checkCode;//验证码
    /**
     * Read from the intent and sent as the "token" parameter.
     */
    private String token; //注册接口的token
    LoadingDialog loadingDialog;
    String flag;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_activity3);
        loadingDialog = new LoadingDialog(this);
        initViews();
        readIntent();
        bindListeners();
    }

    private void initViews() {

        backButton = (Button) findViewById(R.id.bar_back);
        titleView = (TextView) findViewById(R.id.bar_title);
        telView = (TextView) findViewById(R.id.tx_telnum);
        passwordEdit = (EditText) findViewById(R.id.et_pass);
        confirmEdit = (EditText) findViewById(R.id.et_confirm);
        nameEdit = (EditText) findViewById(R.id.et_name);
        cardEdit = (EditText) findViewById(R.id.et_card);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    private void readIntent() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        mobilePhone = intent.getStringExtra("mobilePhone");
        checkCode = intent.getStringExtra("checkCode");
        token = intent.getStringExtra("token");

        // The same value goes into both fields, so a carried-over password already matches its
        // confirmation.
        String password = intent.getStringExtra("password");
        passwordEdit.setText(password);
        confirmEdit.setText(password);

        if (AppUtils.isBlank(mobilePhone) ||
                AppUtils.isBlank(checkCode) ||
                AppUtils.isBlank(token)) {
            // finish() does not end this method, so the phone is still displayed and path is still
            // assigned.
            finish();
        }
        telView.setText(mobilePhone);
        // path is assigned only for "register"; for any other flag it keeps its initial null.
        if (flag.equals("register")) {
            path = "/web/mainweb/register.ihtml";
        }

    }

    private void bindListeners() {
        backButton.setOnClickListener(new Register3CloseClickListener(this));
        nextButton.setOnClickListener(new RegisterSubmitListener(this));
    }

    /**
     * 提交注册信息
     *
     * @param password 密码
     * @param name     姓名
     * @param card     身份证号
     */
    final void submitRegistration(String password, String name, String card) {
        String url = "http://www.rental.example/" + path;
        Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", mobilePhone);
        try {
            // The password is sent as Base64 of its UTF-8 bytes, e.g. "abc123" becomes "YWJjMTIz";
            // Base64.DEFAULT also adds a trailing newline.
            map.put("memberPwd", Base64.encodeToString(password.getBytes("utf-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException(e);
        }
        map.put("memberName", name);
        map.put("idCard", card);
        map.put("checkCode", checkCode);

        // The push identifiers are added only as a pair, and only when both are non-blank.
        if (!AppUtils.isBlank(AppConstants.sessionToken) && !AppUtils.isBlank(AppConstants.deviceId)) {
            map.put("pushUserId", AppConstants.sessionToken);
            map.put("pushChannelId", AppConstants.deviceId);
        }
        map.put("mobileType", "1");
        map.put("token", token);
        map.put("from_number", AppConstants.channelId);
        map.put("mobile_dev", AppUtils.getDeviceId(this));
        // The plain password, not the encoded one, is passed to the response listener.
        AppUtils.postRequest(RegisterActivity3.this, url, map, new Register3ErrorListener(this), new RegisterResponseListener(this, password));
    }


}
