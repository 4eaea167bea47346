/*
 * Shows a feedback form when a user session exists: the current date and a text box whose content
 * is posted to the server. Without a session it hands off to UserSession.goToLogin, and
 * onActivityResult then builds the views on RESULT_OK or closes the screen on RESULT_CANCELED. The
 * phone icon and telephoneCall both open a confirmation dialog whose buttons go to listener
 * classes that receive this activity and the dialog. showSuccessDialog is public so code outside
 * this class, given the activity, can show the thank-you dialog. onEventMainThread closes the
 * screen whenever a FinishEvent is delivered to it.
 */
package com.drabera.urent.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.event.FinishEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.tools.AppUtils;
import com.drabera.urent.image.UserSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FeedBackView extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private ImageView telButton;
	TextView dateText;
	EditText contentEdit;
	Calendar calendar;
	/**
	 * Created when the activity is constructed, so it already exists when initViews attaches it to
	 * contentEdit.
	 */
	private View.OnFocusChangeListener focusListener = new FeedBackFocusListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedd_back_view);
		// Until a session exists the view fields stay unassigned; initViews runs later from
		// onActivityResult once the login step returns RESULT_OK.
		if(!UserSession.isLoggedIn()){
			UserSession.goToLogin(this);
		}else{
			initViews();
		}
	}
	
	public void onEventMainThread(FinishEvent f){
		this.finish();
	}

	private void initViews() {
		telButton = (ImageView) findViewById(R.id.navTopRight);
		telButton.setVisibility(View.VISIBLE);
		telButton.setImageResource(R.mipmap.tel_app);
		telButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.navTitle);
		titleText.setText("用户反馈");
		dateText = (TextView)findViewById(R.id.textView4);
		contentEdit = (EditText)findViewById(R.id.editText);
		contentEdit.setOnFocusChangeListener(focusListener);
		calendar = Calendar.getInstance();
		// HH is the 24-hour field, so 9 PM shows as 21时. The text is set once when the views are
		// built and does not update while the screen stays open.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		dateText.setText(sf.format(calendar.getTime()));//设置为当前的时间
	}

	public void submit(View view) {
		//收起软键盘
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed with the tapped view's window token before validation, so the
		// toast or the next dialog is not hidden behind it.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		String content = contentEdit.getText().toString();
		// The text is not trimmed, so input made only of spaces passes this check and is sent.
		if(content.equals("") || content == null){
			Toast.makeText(this, "请输入有效的反馈内容!", Toast.LENGTH_SHORT).show();
		}else{
			//发送请求，提交反馈内容
			Map<String, String> feedbackParams = new HashMap<String, String>();
			feedbackParams.put("feedbackContent", content);
			// No error listener is passed; only FeedBackResponseListener, built with this
			// activity, is given the response.
			AppUtils.postRequest(this, "http://www.app.example//web/member/feedbackadd.ihtml", feedbackParams, null, new FeedBackResponseListener(this));
		}
	}

	public void over(View view) {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			initViews();
		} else if (RESULT_CANCELED == resultCode) {

			finish();
		}
	}

	public void telephoneCall(View view) {
		showCallDialog();
	}

	private void showCallDialog() {
		MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.hideTitle();
		dialog.setMessageText("是否拨打客服电话:95000000 ?");
		dialog.addSecondaryButton("  取消    ", new FeedBackDismissListener(this,dialog));
		dialog.addButton("  确定    ", new FeedBackCallListener(this,dialog));
	}

	public void showSuccessDialog() {
		MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.hideTitle();
		dialog.setMessageText("意见提交成功,感谢您宝贵的意见!");
		dialog.setAltStyle(true);
		dialog.addButton("  确定    ", new FeedBackCloseListener(this,dialog));
	}

	@Override
	public void onClick(View view) {
		// Only the back and top-right ids are handled; any other view routed here does nothing.
		switch(view.getId()){
			case R.id.navBtnBack:
				finish();
				break;
			case R.id.navTopRight:
				showCallDialog();
				break;
		}
	}

}
