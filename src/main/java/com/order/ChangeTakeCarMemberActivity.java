/*
 * Form for editing the pickup person's name, phone number and ID number, prefilled from intent
 * extras. Submitting checks, in order, the phone format, a non-blank name, the allowed name
 * characters and length, a non-blank ID, and the 18-character ID pattern. The first failing check
 * shows a toast and stops. When every check passes, the three values go back to the caller under
 * RESULT_OK and the screen closes.
 */
package com.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.tools.AppUtils;
import com.tools.StringUtils;

import java.util.regex.Pattern;

public class ChangeTakeCarMemberActivity extends BaseActivity {

	String takecarName,takecarTelnum,takecarIdnum;
	EditText nameEdit, telEdit, idEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Any of these extras may be absent; EditText.setText(null) then shows an empty field.
		Intent intent = getIntent();

		takecarName = intent.getStringExtra("takecar_name");
		takecarTelnum = intent.getStringExtra("takecar_telnum");
		takecarIdnum = intent.getStringExtra("takecar_idnum");

		initViews();
	}
	
	private void initViews() {

		setContentView(R.layout.change_takecar_member_activity);

		TextView title = (TextView) this.findViewById(R.id.navTitle);
		title.setText("修改取车人信息");
		// 返回按钮事件
		ImageView backButton = (ImageView) this.findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(new TakeCarMemberCloseListener(this));

		nameEdit = (EditText)findViewById(R.id.tb_takecar_name);
		telEdit = (EditText)findViewById(R.id.tb_takecar_telnum);
		idEdit = (EditText)findViewById(R.id.tb_takecar_idnum);
		
		nameEdit.setText(takecarName);
		telEdit.setText(takecarTelnum);
		idEdit.setText(takecarIdnum);

	}

	/**
	 * Blank checks come before the pattern checks, so an empty name or ID gets its own "cannot be
	 * empty" message rather than a format error.
	 */
	public void onClickSubmit(View v) {
		String tel = telEdit.getText().toString();//取车人电话
		String idCard = idEdit.getText().toString();//取车人身份证
		String validataName = nameEdit.getText().toString();//取车人姓名
		
		if(!StringUtils.isPhone(tel)){
			AppUtils.showToastMessage(getApplicationContext(), "请您输入正确的手机号！");
		}else{
			if(AppUtils.isBlank(validataName))
			{
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			}else
			{
				//取车人姓名中不能包含特殊字符且小于10个字--------------------------------------------------------------------------------
				if(!isValidName(validataName))
				{
					AppUtils.showToastMessage(this, "姓名中不能包含特殊字符且不能过长！");
				}
				else
				{
					if(AppUtils.isBlank(idCard))
					{
						Toast.makeText(this, "身份证不能为空", Toast.LENGTH_SHORT).show();
					}
					else
					{
						//身份证合法性验证（验证18位身份证）------------------------------------------------------------------------------------------------------
						Pattern idNumPattern = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
						boolean idNumMatcher = idNumPattern.matcher(idCard).matches();
				        if(!idNumMatcher)
				        {
				        	Toast.makeText(this, "请输入合法的身份证号", Toast.LENGTH_SHORT).show();
				        }
				        else
				        {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("takecar_name", validataName);
							bundle.putString("takecar_telnum", tel);
							bundle.putString("takecar_idnum", idCard);
							// The values are nested in a Bundle under "data", so the caller has to
							// read that bundle extra rather than top-level string extras.
							intent.putExtra("data", bundle);
							this.setResult(RESULT_OK, intent);
							finish();
				        }
					}
				}
			}
		}
		
	}
	
	/**
	 * 判断字符串是不是合法的，（包括字母、数字、汉字、下划线 ），且长度小于10
	 */
	private boolean isValidName(String name) {
		// Letters, digits, underscore and CJK ideographs in U+4E00–U+9FA5, with at least one
		// character. Together with length < 10 this allows at most 9 characters: "张三" passes,
		// while "a b" (space) and "abcdefghij" (10 letters) fail.
		boolean isSpecialChar = name.matches("^([A-Za-z0-9_\u4E00-\u9FA5]+)");
		boolean isLengthOk = name.length() < 10;
		return isSpecialChar && isLengthOk;
	}

}
