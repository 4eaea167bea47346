/*
 * First password-reset step: the user enters a phone number and a verification code is requested
 * for it. The next button's listener calls sendCheckCode. The response listener is given the
 * number so the following step can receive it, and errors go to a separate listener.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;

//忘记密码第一步
public class ForgetActivity1 extends BaseActivity {

	private TextView titleView;
	EditText phoneEdit;
	private Button nextButton;
	/**
	 * Created in onCreate before initViews, so it exists by the time any listener can run.
	 */
	LoadingDialog loadingDialog;
	private TextView   navTitleView  ;
    private ImageView  backButton    ;//顶部栏返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_1);

		loadingDialog = new LoadingDialog(this);
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		nextButton.setOnClickListener(new ForgetSendCodeListener(this));
	}

	/**
	 * Posts the number as mobilePhone. No format check happens here, so any validation has to be
	 * done by the caller.
	 */
	void sendCheckCode(final String telnum) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("mobilePhone", telnum);
		String url = "http://www.service-host.example//web/mainweb/mobileCheckCode.ihtml";
		AppUtils.postRequest(this, url, map, new ForgetActivity1ErrorListener(this),new ForgetActivity1ResponseListener(this,telnum));
	}

	private void initViews() {
		titleView = (TextView)this.findViewById(R.id.bar_title);
		phoneEdit = (EditText)this.findViewById(R.id.et_telnum);
		nextButton = (Button)this.findViewById(R.id.btn_next);

		navTitleView = (TextView)this.findViewById(R.id.navTitle);
		navTitleView.setText("忘记密码第一步");
		backButton = (ImageView)this.findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(new ForgetActivity1CloseListener(this));

	}

}
