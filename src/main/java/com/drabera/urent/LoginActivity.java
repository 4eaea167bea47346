/*
 * A login screen with three swipeable form pages, each tied to a source-type code that is sent
 * along with the credentials. Swiping and tab taps both restyle the three tab buttons and set
 * thirdType. The page listener also repoints usernameInput and passwordInput at the visible form's
 * fields. buildLoginParams gathers credentials, push ids, location and a device token, and
 * submitLogin shows the dialog and posts them. handleLoginResponse reads the reply; on code 200 it
 * stores the member and the JSESSIONID cookie, broadcasts a LoginStateEvent and finishes with
 * RESULT_OK, while the cancel paths post a FinishEvent with RESULT_CANCELED.
 */
package com.drabera.urent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fraudmetrix.android.FMAgent;

import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.UserSession;
import com.event.FinishEvent;
import com.event.LoginStateEvent;
import com.google.gson.Gson;
import com.drabera.urent.pojo.Member;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	LoadingDialog loadingDialog;
	EditText usernameInput, passwordInput;
	private ViewPager viewPager; // 滑动页
	private List<View> pageViews;
	private TextView titleText;// 标题
	private ImageView backButton;// 后退键
	private LinearLayout tabLayout;
	private Button tab1Button, tab2Button, tab3Button;
	private int pageWidth = 0;// 页的宽度
	private int currentPage = 0;// 当前显示页
	/**
	 * Starts at "200" because the activity opens on page 1, and onPageSelected does not run for
	 * that first page, so nothing else sets this value until the user switches pages.
	 */
	private String thirdType = "200";// 第三方来源类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_main);
		// FLAG_SECURE keeps screenshots and the recent-apps thumbnail from showing the credential
		// fields.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		initViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so a back press posts the same FinishEvent and
		// cancel result as the nav back button.
		cancelLogin();
	}

	/**
	 * 滑动页
	 */
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * A fixed list of page views, in tab order; it is never changed after construction, so
		 * getCount stays at the list size.
		 */
		public List<View> pages;

		public MyPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pages.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {

			return pages.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pages.get(arg1), 0);
			// The page view itself is returned as the page key, which is why isViewFromObject can
			// compare by identity.
			return pages.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {

			// Nothing is saved because the pages are rebuilt by initViews each time the activity
			// is created.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	/**
	 * 滑动页滑动监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Built from the old and new page offsets before currentPage is overwritten; for
			// example, going from page 1 to 2 with width w moves from w to 2w.
			Animation animation = new TranslateAnimation(pageWidth
					* currentPage, pageWidth * index, 0, 0);
			currentPage = index;
			animation.setFillAfter(true);
			animation.setDuration(200);
			View view = pageViews.get(index);
			// 重新绑定表单控件
			bindFormViews(pageViews.get(index));
			// Page index maps to thirdType as 0 gives "2", 1 gives "200" and 2 gives "0";
			// TabClickListener must keep the same mapping.
			switch (index) {
			case 0:
				tab1Button
						.setBackgroundResource(R.drawable.login_jinpeng_checked);
				tab2Button
						.setBackgroundResource(R.drawable.login_xiaoer_unchecked);
				tab3Button
						.setBackgroundResource(R.drawable.login_yzt_unchecked);
				tab1Button.setTextColor(Color.WHITE);
				tab2Button.setTextColor(Color.BLACK);
				tab3Button.setTextColor(Color.BLACK);
				thirdType = "2";
				break;
			case 1:
				tab1Button
						.setBackgroundResource(R.drawable.login_jinpeng_unchecked);
				tab2Button
						.setBackgroundResource(R.drawable.login_xiaoer_checked);
				tab3Button
						.setBackgroundResource(R.drawable.login_yzt_unchecked);
				tab1Button.setTextColor(Color.BLACK);
				tab2Button.setTextColor(Color.WHITE);
				tab3Button.setTextColor(Color.BLACK);
				thirdType = "200";
				break;
			case 2:
				tab1Button
						.setBackgroundResource(R.drawable.login_jinpeng_unchecked);
				tab2Button
						.setBackgroundResource(R.drawable.login_xiaoer_unchecked);
				tab3Button.setBackgroundResource(R.drawable.login_yzt_checked);
				tab1Button.setTextColor(Color.BLACK);
				tab2Button.setTextColor(Color.BLACK);
				tab3Button.setTextColor(Color.WHITE);
				thirdType = "0";
				break;
			}
		}

	}

	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// Styles the tabs directly as well, so the highlight and thirdType update even when
			// setCurrentItem does not dispatch a page change.
			if (tabIndex == 0) {
				tab1Button
						.setBackgroundResource(R.drawable.login_jinpeng_checked);
				tab2Button
						.setBackgroundResource(R.drawable.login_xiaoer_unchecked);
				tab3Button
						.setBackgroundResource(R.drawable.login_yzt_unchecked);
				tab1Button.setTextColor(Color.WHITE);
				tab2Button.setTextColor(Color.BLACK);
				tab3Button.setTextColor(Color.BLACK);
				thirdType = "2";
			} else if (1 == tabIndex) {
				tab1Button
						.setBackgroundResource(R.drawable.login_jinpeng_unchecked);
				tab2Button
						.setBackgroundResource(R.drawable.login_xiaoer_checked);
				tab3Button
						.setBackgroundResource(R.drawable.login_yzt_unchecked);
				tab1Button.setTextColor(Color.BLACK);
				tab2Button.setTextColor(Color.WHITE);
				tab3Button.setTextColor(Color.BLACK);
				thirdType = "200";
			} else if (2 == tabIndex) {
				tab1Button
						.setBackgroundResource(R.drawable.login_jinpeng_unchecked);
				tab2Button
						.setBackgroundResource(R.drawable.login_xiaoer_unchecked);
				tab3Button.setBackgroundResource(R.drawable.login_yzt_checked);
				tab1Button.setTextColor(Color.BLACK);
				tab2Button.setTextColor(Color.BLACK);
				tab3Button.setTextColor(Color.WHITE);
				thirdType = "0";
			}
			// When the page does change, onPageSelected runs and also rebinds the form fields for
			// the new page.
			viewPager.setCurrentItem(tabIndex);
		}

	}

	/**
	 * Uses usernameInput's window token to hide the keyboard, so it relies on bindFormViews having
	 * run in initViews.
	 */
	private void cancelLogin() {
		EventBus.getDefault().post(new FinishEvent());
		setResult(RESULT_CANCELED);
		finish();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(usernameInput.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBtnBack:
			cancelLogin();
			break;
		}
	}

	/**
	 * 初始化页
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		titleText = (TextView) findViewById(R.id.navTitle);
		titleText.setText("登录");
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(this);
		tabLayout = (LinearLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Pages are inflated without a parent; the adapter attaches them to the ViewPager when
		// they are shown.
		pageViews.add(inflater.inflate(R.layout.login_jinpeng_form, null));
		pageViews.add(inflater.inflate(R.layout.login_xiaoer_form, null));
		pageViews.add(inflater.inflate(R.layout.login_yzz_form, null));
		tab1Button = (Button) findViewById(R.id.tab1);
		tab2Button = (Button) findViewById(R.id.tab2);
		tab3Button = (Button) findViewById(R.id.tab3);
		tab1Button.setOnClickListener(new TabClickListener(0));
		tab2Button.setOnClickListener(new TabClickListener(1));
		tab3Button.setOnClickListener(new TabClickListener(2));
		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		// Set before the change listener is attached, so no onPageSelected fires for page 1; the
		// explicit bind below covers it.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		bindFormViews(pageViews.get(1));
	}

	/**
	 * 邦定表单控件
	 */
	private void bindFormViews(View formView) {
		this.usernameInput = (EditText) formView
				.findViewById(R.id.loginTxtUsername);
		this.passwordInput = (EditText) formView
				.findViewById(R.id.loginTxtPassword);
		// Each bind attaches new listeners built with this activity, replacing any set on an
		// earlier visit to the page.
		formView.findViewById(R.id.loginBtnSubmit).setOnClickListener(
				new LoginClickListener(this));
		formView.findViewById(R.id.loginBtnReg).setOnClickListener(
				new RegisterNavigateListener(this));
	}

	/**
	 * 构建登录请求参数
	 */
	final Map<String, String> buildLoginParams(String username, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobilePhone", username);
		params.put("memberPwd", password);
		// Missing push ids fall back to empty strings, so the map never holds null for these keys.
		params.put("pushUserId",
				MyApplication.prefs.getString("userId", ""));
		params.put("pushChannelId",
				MyApplication.prefs.getString("channelId", ""));
		params.put("mobileType", "1");
		// Reads thirdType at call time, so the value sent is whichever tab was last selected.
		params.put("thirdType", thirdType);
		params.put("current_latitude",
				String.valueOf(MyApplication.latitude));
		params.put("current_lontitude",
				String.valueOf(MyApplication.longitude));
		// 设备编号
		params.put("tokenid_tongdun", String.valueOf(FMAgent.onEvent()));
		return params;
	}

	void submitLogin(Map<String, String> loginParams) {
		// Shows the dialog only if it has been created; initViews creates it in onCreate.
		if (loadingDialog != null) {
			loadingDialog.show();
			loadingDialog.setMessage("正在登录...");
		}
		// The error and success listeners are built with this activity.
		AppUtils.postRequest(this,
				"https://www.app-service.example//web/mainweb/login.ihtml",
				loginParams, new LoginErrorListener(this),
				new LoginSuccessListener(this));
	}

	/**
	 * 处理登录响应
	 */
	public void handleLoginResponse(String response) {
		JSONObject obj;
		try {// 當 登錄調用/web/mainweb/login
			obj = new JSONObject(response);
			Gson gs = new Gson();
			Type objectType = new MemberTypeToken(this).getType();
			// A missing or non-numeric code throws JSONException, which is only printed, so the
			// user gets no message.
			int code = obj.getInt("code");// 狀態碼
			if (code == 200) {// 登錄成功
				Map<String, String> attributes = new HashMap<String, String>();
				attributes.put("channelId", AppConstants.channelId);
				MobclickAgent.onEvent(this, "login_android", attributes);
				String sessionId = "";
				// Assumes the shared client's cookie handler is a CookieManager; the loop takes
				// the first cookie named JSESSIONID in any letter case and leaves sessionId empty
				// if there is none.
				List<HttpCookie> cookies = ((CookieManager) MyApplication.httpClient
						.getCookieHandler()).getCookieStore().getCookies();
				for (int i = 0; i < cookies.size(); i++) {// 登錄成功cookies也存储jsessionID
					if ("JSESSIONID".equalsIgnoreCase(cookies.get(i).getName())) {
						sessionId = cookies.get(i).getValue();
						break;
					}
				}
				LoginHelper.requestToken(this);
				// On success "datas" holds the member JSON, while on failure the same key holds
				// the message shown in the toast.
				MyApplication.member = (Member) gs.fromJson(obj.getString("datas"), objectType);// 登錄成功的會員對象
				UserSession.saveUserInfo(true, MyApplication.member);
				UserSession.saveSessionId(sessionId);
				// Subscribers are told about the login before the activity finishes with
				// RESULT_OK.
				EventBus.getDefault().post(new LoginStateEvent(true));
				setResult(RESULT_OK);
				finish();
			} else {
				AppUtils.showToastMessage(this, obj.getString("datas"));// 登陆失败，Toast提示错误信息
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 忘记密码跳转
	 */
	public void forgetpassword(View view) {
		// Takes a View so it fits the android:onClick handler signature; the login screen closes
		// once the reset screen starts.
		startActivity(new Intent(this, ForgetActivity1.class));
		finish();
	}

}
