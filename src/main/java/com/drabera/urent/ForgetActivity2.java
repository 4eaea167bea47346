/*
 * Second password-reset step: the user enters the code sent to the phone number carried over from
 * step one, and can ask for it to be resent. A Runnable posted on the Handler drives a one-second
 * countdown through the shared countdown field and sendButton. resetCountdown stops it and
 * re-enables resending. verifyCode posts the number and the code, and its success listener
 * receives both for the next step.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priledor.LoadingDialog;
import com.tools.AppUtils;
import com.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

//忘记密码第二步
public class ForgetActivity2 extends BaseActivity {

	private TextView phoneView;
	EditText codeEdit;
	Button sendButton;
	private Button nextButton;
	LoadingDialog loadingDialog;

	String telnum;
	private TextView   navTitleView  ;
    private ImageView  backButton    ;//顶部栏返回按钮
	/**
	 * Counter shared with ForgetActivity2CountdownTask; both startCountdown and resetCountdown set
	 * it back to 1.
	 */
	int countdown = 1 ;
	Handler handler = new Handler();
	/**
	 * Built when the instance is created, so it exists before initData calls startCountdown.
	 */
	Runnable countdownRunnable = new ForgetActivity2CountdownTask(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_2);
		
		loadingDialog = new LoadingDialog(this);
		initViews();
		initData();
		bindListeners();
		
	}

	private void bindListeners() {
		nextButton.setOnClickListener(new ForgetActivity2VerifyClickListener(this));
		sendButton.setOnClickListener(new ForgetActivity2ResendClickListener(this));		
	}

	void sendCheckCode(final String telnum) {
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("mobilePhone", telnum);
		String url = "http://www.service-host.example//web/mainweb/mobileCheckCode.ihtml";
		AppUtils.postRequest(this, url, map, new ForgetActivity2ErrorResetListener(this),new ForgetActivity2ResponseListener(this));
	}

	/**
	 * The success listener receives telnum and code so they can be handed on with the server's
	 * reply.
	 */
	final void verifyCode(final String telnum, final String code) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("mobilePhone", telnum);
		map.put("checkCode", code);
		String url = "http://www.service-host.example//web/mainweb/checkCode.ihtml";
		AppUtils.postRequest(this, url, map, new ForgetActivity2ErrorListener(this),new ForgetActivity2VerifySuccessListener(this,telnum,code));
	}

	private void initData() {
		telnum = this.getIntent().getStringExtra("telnum");
		// finish() only schedules the close and does not return, so with a bad number the method
		// continues: it still shows the text and posts the countdown.
		if (StringUtils.isEmpty(telnum) || !StringUtils.isPhone(telnum)) {
			this.finish();
		}
		phoneView.setText(telnum);
		startCountdown();
	}

	final void resetCountdown() {
		countdown = 1;
		// Removing pending callbacks stops the countdown before the button is relabelled, so a
		// queued tick cannot overwrite the "重新发送" label.
		handler.removeCallbacks(countdownRunnable);
		sendButton.setText("重新发送");
		sendButton.setClickable(true);
	}

	final void startCountdown() {
		countdown = 1;
		// Only the first tick is posted here, 1000 ms from now. Any later ticks depend on the
		// runnable posting itself again.
		handler.postDelayed(countdownRunnable, 1000);
	}

	private void initViews() {
		phoneView = (TextView)this.findViewById(R.id.tx_mobilePhone);
		codeEdit = (EditText)this.findViewById(R.id.et_code);
		sendButton = (Button)this.findViewById(R.id.btn_send);
		nextButton = (Button)this.findViewById(R.id.btn_next);

		navTitleView = (TextView)this.findViewById(R.id.navTitle);
		navTitleView.setText("忘记密码第二步");
		backButton = (ImageView)this.findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(new ForgetActivity2CloseListener(this));
		
	}

}
