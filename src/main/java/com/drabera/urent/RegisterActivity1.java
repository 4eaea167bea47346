/*
 * First step of a multi-screen flow, where the user enters a phone number to receive a
 * verification code. setupHeader reads the "flag" extra, picks the registration or activation
 * endpoint, and for activation rewrites the header texts. The next-button listener gets this
 * activity and reaches the private sendCheckCode through the static requestCheckCode, which posts
 * the phone to the chosen endpoint. The result goes to Register1ResponseListener.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity1 extends BaseActivity {

    private Button backButton, nextButton;
    private TextView titleView, descView, promptView, agreementView;
    EditText phoneEdit;
    LoadingDialog loadingDialog;
    String flag;
    private String path;

    // 供监听器调用的请求入口
    static void requestCheckCode(RegisterActivity1 activity, String phone) {
        activity.sendCheckCode(phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_activity1);
        loadingDialog = new LoadingDialog(this);
        initViews();
        // Must run after initViews, because the activation branch writes to the title, description
        // and prompt views.
        setupHeader();
        bindListeners();
    }

    private void initViews() {

        backButton = (Button) findViewById(R.id.bar_back);
        titleView = (TextView) findViewById(R.id.bar_title);
        descView = (TextView) findViewById(R.id.dec_text);
        promptView = (TextView) findViewById(R.id.prompt_text);
        phoneEdit = (EditText) findViewById(R.id.et_telnum);
        nextButton = (Button) findViewById(R.id.btn_next);
        agreementView = (TextView) findViewById(R.id.agreement);
    }

    private void setupHeader() {
        flag = getIntent().getStringExtra("flag");
        // A missing "flag" extra throws here; for "register", the layout's own texts are kept.
        if (flag.equals("register")) {
            path = "/web/mainweb/checkMobile.ihtml";
        } else {
            path = "/web/mainweb/activateCheckCode.ihtml";
            titleView.setText("激活1/3");
            descView.setText("现在激活即可获得电子优惠编码");
            // The prompt text is emptied for activation.
            promptView.setText("");
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new Register1CloseClickListener(this));
        nextButton.setOnClickListener(new Register1NextClickListener(this));
    }

    /**
     * Posts the phone exactly as given; any format checking has to happen before this call.
     */
    private void sendCheckCode(String phone) {
        String url = "http://www.rental.example/" + path;
        Map<String, String> map = new HashMap<>(1);
        map.put("mobilePhone", phone);
        AppUtils.postRequest(RegisterActivity1.this, url, map, new Register1NetworkErrorListener(this), new Register1ResponseListener(this));
    }
}
