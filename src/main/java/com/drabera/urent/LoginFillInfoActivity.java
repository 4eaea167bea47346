/*
 * Collects the user's real name and national ID number, checks them locally and posts them to the
 * registration endpoint. The phone number arrives as the "mobliePhone" intent extra and is only
 * displayed. Leaving by the back key or the back button goes through LogoutManager instead of
 * simply finishing, and the agreement link opens a web view.
 */
package com.drabera.urent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.drabera.urent.image.LogoutManager;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginFillInfoActivity extends Activity implements View.OnClickListener {

	ImageView backButton;
	TextView titleText;
	EditText nameInput;
	TextView phoneText;
	EditText idCardInput;
	Button okButton;
	TextView tipText;
	TextView protocolText;
	LoadingDialog loadingDialog;
	private String registerPath = "web/loginWeb/registerMenber.ihtml";// 用户注册

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_in_activity);

		loadingDialog = new LoadingDialog(this);
		// Registers this activity in MyApplication's activity list.
		MyApplication.addActivity(this);
		initViews();

	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.navTitle);
		nameInput = (EditText) findViewById(R.id.name);
		phoneText = (TextView) findViewById(R.id.phone);
		idCardInput = (EditText) findViewById(R.id.carId);
		okButton = (Button) findViewById(R.id.ok);
		tipText = (TextView) findViewById(R.id.tipText);
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		protocolText = (TextView) findViewById(R.id.protocol);
		protocolText.setOnClickListener(this);
		initData();
	}

	public void initData() {
		titleText.setText("信息填写");
		// The extra key is spelled "mobliePhone", so callers must use that exact key; a missing or
		// empty value leaves the phone field as laid out.
		String mobliePhone = getIntent().getStringExtra("mobliePhone");
		if (!TextUtils.isEmpty(mobliePhone)) {
			phoneText.setText(mobliePhone);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBtnBack:
			// Back here logs out through LogoutManager rather than returning to the previous
			// screen.
			new LogoutManager(loadingDialog, this).logout();
			break;
		case R.id.ok:
			submitForm();
			break;
		case R.id.protocol:
			Intent intent = new Intent(this, NewsWebView.class);
			intent.putExtra("url", "http://m.app-service.example/help/serviceAgreement.html?noheader=1");
			intent.putExtra("isBannerFlag", 1);
			intent.putExtra("title", "用户协议");
			intent.putExtra("margin", 0);
			this.startActivityForResult(intent, 0);
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default back behaviour never runs and the logout is the only
		// action.
		new LogoutManager(loadingDialog, this).logout();
	}

	private void submitForm() {
		String username = nameInput.getText().toString();
		String idCard = idCardInput.getText().toString();
		// Checks run in this order and stop at the first failure, each with one toast; the ID is
		// tested for special characters before it is tested for blankness.
		if (AppUtils.isBlank(username)) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.containsSpecialChar(username)) {
			Toast.makeText(this, "姓名不能包含特殊字符", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.isLongerThan(username, 12)) {
			Toast.makeText(this, "姓名过长!", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.containsSpecialChar(idCard)) {
			Toast.makeText(this, "身份证不能包含特殊字符", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.isBlank(idCard)) {
			Toast.makeText(this, "身份证不能为空", Toast.LENGTH_SHORT).show();
		} else if (!Pattern
				.compile(
						"^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$")
				.matcher(idCard).matches()) {
			// Reached unless the ID is 18 characters: a six-digit area part not starting with 0, a
			// four-digit year not starting with 0, two-digit month and day groups, three digits,
			// then a digit or X/x (6+4+2+2+3+1).
			Toast.makeText(this, "请输入合法的身份证号", Toast.LENGTH_SHORT).show();
		} else {
			postRegistration(buildRegisterParams(username, idCard),
					registerPath);
		}
	}

	private void postRegistration(Map<String, String> regParams, String path) {
		loadingDialog.setMessage("正在提交数据...");
		loadingDialog.show();
		// registerPath has no leading slash, so it joins a base URL that ends in one.
		AppUtils.postRequest(this, Request.Method.POST,
				"http://www.app-service.example/" + path, regParams,
				new FillInfoErrorListener(this),
				new FillInfoResponseListener(this), false);
	}

	private Map<String, String> buildRegisterParams(String username,
			String idCard) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberName", username);
		params.put("idCard", idCard);
		// Adds a random number as text, so no two submissions send identical parameters.
		params.put("i", Math.random() + "");
		return params;
	}

}
