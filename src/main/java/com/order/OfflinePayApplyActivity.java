/*
 * Shows the outcome of an offline payment application, chosen by the boolean extra isApplySuccess,
 * which counts as failure when it is absent. onCreate binds the views, fills them for success or
 * failure, then wires the back icon and the main button to their listeners.
 */
package com.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.R;

public class OfflinePayApplyActivity extends Activity {

	private TextView promptText;
	private TextView messageText;
	private TextView hintText;
	private Button confirmButton;
	private ImageView backIcon;

	private ImageView statusImage;
	private TextView phoneText;

	/**
	 * Set from the intent in showApplyResult and not read again in this class.
	 */
	boolean applySuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_pay_apply);
		// The views must be bound before showApplyResult writes to them.
		findViews();
		showApplyResult();
		setClickListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findViews() {
		backIcon = (ImageView) findViewById(R.id.bar_back);
		statusImage = (ImageView) this.findViewById(R.id.imageView1);
		messageText = (TextView) findViewById(R.id.msg_text);
		promptText = (TextView) findViewById(R.id.prompt_txt);
		confirmButton = (Button) findViewById(R.id.confirm_bt);
		phoneText = (TextView) findViewById(R.id.phone);
		hintText = (TextView)findViewById(R.id.hint_text);
	}

	private void showApplyResult() {
		applySuccess = getIntent().getBooleanExtra("isApplySuccess", false);
		// Both outcomes use the same status image. Success hides the hint text, while failure
		// leaves it showing and relabels the button for paying again.
		if (applySuccess) {
			statusImage.setBackgroundResource(R.mipmap.icon_offlin_pay);
			promptText.setText("恭喜您，申请成功!");
			messageText.setText("请等待乐行确认短信通知");
			confirmButton.setText("查看秒杀订单");
			hintText.setVisibility(View.GONE);
		}else {
			statusImage.setBackgroundResource(R.mipmap.icon_offlin_pay);
			promptText.setText("很抱歉，申请失败!");
			messageText.setText("该活动不支持线下支付或者其他理由，由后台反馈");
			confirmButton.setText("重新支付");
		}
	}

	private void setClickListeners() {
		backIcon.setOnClickListener(new CloseClickListener(OfflinePayApplyActivity.this));
		confirmButton.setOnClickListener(new PostEventCloseClickListener(OfflinePayApplyActivity.this));
	}

}
