/*
 * Third password-reset step: the user sets a new password. The phone number, token and check code
 * come from the previous step's Intent and are sent to the reset endpoint. The submit listener
 * reads the two password fields and calls submitNewPassword. Replies go to the error and response
 * listeners.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priledor.LoadingDialog;
import com.tools.AppUtils;
import com.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

//忘记密码第三步
public class ForgetActivity3 extends BaseActivity {

	private TextView titleView;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	private Button submitButton;
	
	LoadingDialog loadingDialog;
	private String mobilePhone;
	private String token;
	private String checkCode;
	private TextView   navTitleView  ;
    private ImageView  backButton    ;//顶部栏返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_3);

		loadingDialog = new LoadingDialog(this);
		initViews();
		readIntent();
		bindListeners();
	}

	private void bindListeners() {
		submitButton.setOnClickListener(new ForgetActivity3SubmitClickListener(this));
	}

	void submitNewPassword(final String newPwd) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("mobilePhone", mobilePhone);
		try {
			// The password is sent as Base64 of its UTF-8 bytes. Base64.DEFAULT wraps long output
			// and ends it with a newline.
			map.put("memberPwd", Base64.encodeToString(newPwd.getBytes("utf-8"), Base64.DEFAULT));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; it
			// rethrows as unchecked to avoid a checked throws clause.
			throw new RuntimeException(e);
		}
		map.put("token", token);
		map.put("checkCode", checkCode);
		String url = "http://www.service-host.example//web/mainweb/forgetpwd.ihtml";
		AppUtils.postRequest(this, url, map, new ForgetActivity3ErrorListener(this),new ForgetActivity3ResponseListener(this));
	}

	private void readIntent() {
		Intent intent = getIntent();
		mobilePhone = intent.getStringExtra("mobilePhone");
		token = intent.getStringExtra("token");
		checkCode = intent.getStringExtra("checkCode");
		// Only the phone number and token are required; checkCode may be null and is still sent.
		// finish() does not stop onCreate, so bindListeners still runs afterwards.
		if (StringUtils.isEmpty(mobilePhone) || StringUtils.isEmpty(token)) {
			this.finish();
		}
	}

	private void initViews() {
		titleView = (TextView)this.findViewById(R.id.bar_title);
		newPwdEdit = (EditText)this.findViewById(R.id.et_new_pass);
		confirmPwdEdit = (EditText)this.findViewById(R.id.et_confirm_pass);
		submitButton = (Button)this.findViewById(R.id.btn_submit);

		navTitleView = (TextView)this.findViewById(R.id.navTitle);
		navTitleView.setText("忘记密码第三步");
		backButton = (ImageView)this.findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(new ForgetActivity3CloseListener(this));

	}

}
