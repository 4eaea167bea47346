/*
 * Final password-reset screen confirming success; the next button and the back button each get
 * their own listener.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

//忘记密码第四步
public class ForgetActivity4 extends BaseActivity {

	private TextView titleView;
	private Button nextButton;

	private TextView   navTitleView  ;
    private ImageView  backButton    ;//顶部栏返回按钮

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_4);
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		nextButton.setOnClickListener(new ForgetActivity4ExitClickListener(this));

	}

	private void initViews() {
		titleView = (TextView)this.findViewById(R.id.bar_title);
		nextButton = (Button)this.findViewById(R.id.btn_next);

		navTitleView = (TextView)this.findViewById(R.id.navTitle);
		navTitleView.setText("重置密码成功");
		backButton = (ImageView)this.findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(new ForgetActivity4CloseClickListener(this));

	}

}
