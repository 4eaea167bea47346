/*
 * Profile editing: on create it fetches the member record, and a response listener is given this
 * activity so it can fill the form through fillMemberInfo. On submit the form is checked and
 * posted to the server. The avatar goes picker (request 0), then crop (request 1), then
 * saveCroppedHead, which saves the cropped bitmap and uploads it. Listener classes that get this
 * activity share the package-private fields member, loadingDialog and scrollView. member must be
 * assigned before submit, because onClick writes the chosen values into it.
 */
package com.drabera.urent.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Member;
import com.image.CircleImageView;
import com.priledor.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.AppUtils;
import com.drabera.urent.image.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 编辑资料
 */
public class MeEditActivity extends BaseActivity implements View.OnClickListener{

	private CircleImageView headImage;
	EditText nameEdit;
	EditText idCardEdit;
	EditText ageEdit;
	EditText addressEdit;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	RadioButton licenseYesRadio;
	RadioButton licenseNoRadio;

	private String headPicPath;
	Member member;
	String cachedPath;
	ScrollView scrollView;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	LoadingDialog loadingDialog;
	/**
	 * Matches one or more digits only, so "25" passes while "" and "2a" fail.
	 */
	String digitPattern = "^\\d+$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_edit_activity);
		loadingDialog = new LoadingDialog(this);
		// 头像的显示配置
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.mipmap.logo).showImageOnFail(R.mipmap.logo).cacheInMemory(true)
				.cacheOnDisk(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		initViews();
		requestMemberInfo("/web/member/getMemberInfo.ihtml");
	}

	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		TextView navTitle = (TextView) findViewById(R.id.navTitle);
		navTitle.setText("个人资料");
		headImage = (CircleImageView) findViewById(R.id.me_edit_image);
		nameEdit = (EditText) findViewById(R.id.me_edit_name);
		idCardEdit = (EditText)findViewById(R.id.me_edit_idcard);
		ageEdit = (EditText)findViewById(R.id.me_edit_age);
		addressEdit = (EditText)findViewById(R.id.me_edit_address);
		maleRadio = (RadioButton)findViewById(R.id.radioBtnSex1);
		femaleRadio = (RadioButton) findViewById(R.id.radioBtnSex2);
		licenseYesRadio = (RadioButton)findViewById(R.id.radioBtnJiaz1);
		licenseNoRadio = (RadioButton)findViewById(R.id.radioBtnJiaz2);
		((Button) findViewById(R.id.loginBtnSubmit)).setOnClickListener(this);
		ImageView navBackButton = (ImageView) findViewById(R.id.navBtnBack);
		navBackButton.setOnClickListener(new MeEditBackClickListener(this));
		// Each radio click goes through onClick, which sets both buttons of its pair by hand.
		maleRadio.setOnClickListener(this);
		femaleRadio.setOnClickListener(this);
		licenseYesRadio.setOnClickListener(this);
		licenseNoRadio.setOnClickListener(this);

	}

	void fillMemberInfo(Member member) {
		String headPicUrl = "http://www.app.example/"
				+ member.getIcon();
		if (headPicUrl.isEmpty()) {
			headImage.setImageDrawable(getResources().getDrawable(
					R.drawable.ico_no_pic));
		} else {
			imageLoader.displayImage(headPicUrl, headImage, displayOptions);
		}
		nameEdit.setText(member.memberName);
		ageEdit.setText(member.age);
		addressEdit.setText(member.address);
		idCardEdit.setText(member.getIdCard());
		// A null or nonzero gender shows as male; only 0 shows as female.
		Integer gender = member.gender;
		if(gender == null){
			maleRadio.setChecked(true);
			femaleRadio.setChecked(false);
		}else if(gender == 0){
			maleRadio.setChecked(false);
			femaleRadio.setChecked(true);
		}else{
			maleRadio.setChecked(true);
			femaleRadio.setChecked(false);
		}
		// Only the string "1" means licensed; null or any other value selects "no".
		if("1".equals(member.hasDrivingLicense)){
			licenseYesRadio.setChecked(true);
			licenseNoRadio.setChecked(false);
		}else{
			licenseYesRadio.setChecked(false);
			licenseNoRadio.setChecked(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginBtnSubmit:
			String memberName = nameEdit.getText().toString().trim();
			String idCard = idCardEdit.getText().toString().trim();
			String age = ageEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			// The special-character checks run on the trimmed text before any of the blank or
			// format checks.
			if(AppUtils.containsSpecialChar(memberName)){
				Toast.makeText(this, "姓名不能包含特殊字符", Toast.LENGTH_SHORT).show();
				return;
			}
			if (AppUtils.containsSpecialChar(idCard)) {
				Toast.makeText(this, "身份证不能包含特殊字符", Toast.LENGTH_SHORT).show();
				return;
			}
			if(AppUtils.containsSpecialChar(address)){
				Toast.makeText(this, "地址不能包含特殊字符", Toast.LENGTH_SHORT).show();
				return;
			}
			// The radio choices are written into member here, before validation, so member holds
			// them even if a check below stops the save.
			String hasDrivingLicense = "0";
			if(licenseYesRadio.isChecked()){
				hasDrivingLicense = "1";
				member.setHasDrivingLicense("1");
			}else{
				hasDrivingLicense = "0";
				member.setHasDrivingLicense("0");
			}
			Integer gender = 1;
			if(maleRadio.isChecked()){
				gender = 1;
				member.setGender(gender);
			}else{
				gender = 0;
				member.setGender(gender);
			}
			// The checks run in order, and the first failure shows its toast and sends nothing:
			// name blank, name longer than 12, ID blank, ID format, address blank, age format, age
			// blank.
			if (AppUtils.isBlank(memberName)) {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			}else if(AppUtils.isLongerThan(memberName, 12)){
				Toast.makeText(this, "姓名过长!", Toast.LENGTH_SHORT).show();
			}
			else if (AppUtils.isBlank(idCard)) {
				Toast.makeText(this, "身份证不能为空", Toast.LENGTH_SHORT).show();
			}else if(!Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$").matcher(idCard).matches()){
				Toast.makeText(this, "请输入合法的身份证号", Toast.LENGTH_SHORT).show();
			}else if(AppUtils.isBlank(address)){
				Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
			}else if(!age.matches(digitPattern) || age.length() > 3){
				Toast.makeText(this, "输入年龄有误", Toast.LENGTH_SHORT).show();
			}else if (AppUtils.isBlank(age)) {
				Toast.makeText(this, "年龄不能为空", Toast.LENGTH_SHORT).show();
			}else{
				String addr = "";
				if(!AppUtils.isBlank(address)){
					addr = address;
				}
				// The dialog is shown before the request starts; this method does not dismiss it.
				loadingDialog.setMessage("正在保存...");
				loadingDialog.show();
				member.setMemberName(memberName);
				member.setIdCard(idCard);
				member.setAge(age);
				member.setAddress(addr);
				Map<String, String> params = new HashMap<String, String>();
				params.put("memberName", memberName);
				params.put("idCard", idCard);
				params.put("address", addr);
				// Gender is sent as "1" for male or "0" for female, matching what fillMemberInfo
				// reads back.
				params.put("gender", gender + "");
				params.put("age", age);
				params.put("hasDrivingLicense", hasDrivingLicense);
				AppUtils.postRequest(this, "http://www.app.example/web/member/updateMember.ihtml", params, new MeEditErrorListener(this), new MeEditSaveResponseListener(this));
			}
			break;
			case R.id.radioBtnSex1:{
				maleRadio.setChecked(true);
				femaleRadio.setChecked(false);
				break;
			}
			case R.id.radioBtnSex2:{
				maleRadio.setChecked(false);
				femaleRadio.setChecked(true);
				break;
			}
			case R.id.radioBtnJiaz1:{
				licenseYesRadio.setChecked(true);
				licenseNoRadio.setChecked(false);
				break;
			}
			case R.id.radioBtnJiaz2:{
				licenseYesRadio.setChecked(false);
				licenseNoRadio.setChecked(true);
				break;
			}
		}

	}

	private void requestMemberInfo(String webUrl) {
		// The form stays hidden while the member record loads, so stale or empty fields are not
		// shown.
		if (loadingDialog != null) {
			loadingDialog.show();
			scrollView.setVisibility(View.GONE);
		}
		String memberInfoURL = "http://www.app.example/"
				+ webUrl;
		// No parameters are sent; the member record is returned by MeEditMemberResponseListener,
		// or MeEditNetworkErrorListener handles a failure.
		AppUtils.postRequest(this, memberInfoURL, null, new MeEditNetworkErrorListener(this), new MeEditMemberResponseListener(this));
	}

	// 上传头像
	public void uploadHeadPic(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// Request code 0 sends the picked image to cropImage in onActivityResult.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 0:
				// If data or its URI is missing, the NullPointerException is caught and logged,
				// and nothing else happens.
				try {
					cropImage(data.getData());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					saveCroppedHead(data);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			}

		} else if (RESULT_CANCELED == resultCode) {
			// On cancel the screen closes only when the returned intent carries "from" set to
			// "login".
			if (null != data) {
				String from = data.getStringExtra("from");
				if ("login".equals(from)) {
					finish();
				}
			}
		}
	}

	public void cropImage(Uri uri) {
		// A 1:1 crop scaled to 300x300; with return-data set, the bitmap comes back in the result
		// extras under "data" for request code 1.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1);
	}

	private void saveCroppedHead(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(null, photo);
			// 将bitmap数据保存为指定文件
			String fileName = "temphead.jpg";
			// The cropped image is saved as temphead.jpg. The preview is updated whether or not
			// saving worked, but the upload starts only when a non-blank path comes back.
			headPicPath = AppUtils.saveBitmap(this, fileName, photo);
			headImage.setImageDrawable(drawable);
			if (!AppUtils.isBlank(headPicPath)) {
				AppUtils.showToastMessage(this, "正在上传图片，请稍候...");
				AppUtils.uploadFile(
						MeEditActivity.this,
						"http://www.app.example/uploadServletHead.ihtml",
						"file",
						headPicPath,
						new MeEditAvatarResponseListener(this),
						new MeEditUploadErrorListener(
								this));
			}
		}
	}
}
