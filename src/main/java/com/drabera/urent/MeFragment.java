/*
 * Shows the member page. When logged in it shows the user's name, masked phone and avatar;
 * otherwise it shows a login button. It also has entries that open other screens.
 * refreshLoginState runs on each onResume and reads the login state and profile fields from
 * UserSession, while the coupon, points and money counts are filled in by the
 * UserInfoLoader.Listener callbacks. Member info is requested from web/member/getMemberInfo.ihtml
 * both when the host activity calls fetchMemberInfo and when a LoginStateEvent arrives on the
 * EventBus. Clicks do nothing but show a toast when there is no active network, and several
 * targets require login first.
 */
package com.drabera.urent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.event.LoginStateEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.image.ImageLoaderUtil;
import com.drabera.urent.image.UserSession;
import com.image.CircleImageView;
import com.drabera.urent.dialog.FeedBackView;
import com.drabera.urent.dialog.MeEditActivity;
import com.drabera.urent.dialog.MeSetActivity;
import com.drabera.urent.dialog.MeYaoQingActivity;
import com.tools.AppUtils;
import com.tools.NetworkUtil;
import com.umeng.analytics.MobclickAgent;
import com.wallet.IntegralMainActivity;
import com.wallet.UserInfoLoader;
import com.wallet.WalletMainActivity;
import com.wallet.coupons.ui.MyCouponsActivity;

import de.greenrobot.event.EventBus;

public class MeFragment extends Fragment implements View.OnClickListener,
		UserInfoLoader.Listener {

	private View rootView;

	private TextView nameView;
	private TextView phoneView;
	private CircleImageView avatarView;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private RelativeLayout couponsLayout, integralLayout, moneyLayout;
	private Button loginButton;
	private RelativeLayout namePhoneLayout;
	
	private TextView couponsNumView, integralNumView, moneyNumView;

	private RelativeLayout inviteLayout;
	private TextView messageView, helpView, feedbackView,
			couponsTextView, settingsView;
	private LinearLayout walletLayout;
	private UserInfoLoader walletManager;

	/**
	 * Called by MainFragmentTabActivity, possibly before this fragment has a view; it passes false
	 * as the login flag, whereas the LoginStateEvent path passes true.
	 */
	public void fetchMemberInfo() {
		sendMemberRequest(false, "web/member/getMemberInfo.ihtml");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered from onCreate to onDestroy rather than only while the view exists, so a
		// LoginStateEvent can arrive while no view is attached.
		EventBus.getDefault().register(this);

	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.me_activity_main1, container,
				false);
		couponsNumView = (TextView) rootView.findViewById(R.id.coupons_num);
		integralNumView = (TextView) rootView.findViewById(R.id.integral_num);
		moneyNumView = (TextView) rootView.findViewById(R.id.money_num);
		loginButton = (Button) rootView.findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		namePhoneLayout = (RelativeLayout) rootView
				.findViewById(R.id.name_phone);
		nameView = (TextView) rootView.findViewById(R.id.me_name);
		phoneView = (TextView) rootView.findViewById(R.id.me_phone);
		couponsLayout = (RelativeLayout) rootView
				.findViewById(R.id.coupons_layout);
		couponsLayout.setOnClickListener(this);
		integralLayout = (RelativeLayout) rootView
				.findViewById(R.id.integral_layout);
		integralLayout.setOnClickListener(this);
		moneyLayout = (RelativeLayout) rootView.findViewById(R.id.moneny_layout);
		moneyLayout.setOnClickListener(this);

		inviteLayout = (RelativeLayout) rootView.findViewById(R.id.btnYaoQing);
		inviteLayout.setOnClickListener(this);
		messageView = (TextView) rootView.findViewById(R.id.message_tv);
		messageView.setOnClickListener(this);
		helpView = (TextView) rootView.findViewById(R.id.help_tv);
		helpView.setOnClickListener(this);
		feedbackView = (TextView) rootView.findViewById(R.id.feedback_tv);
		feedbackView.setOnClickListener(this);
		couponsTextView = (TextView) rootView.findViewById(R.id.coupons_tv);
		couponsTextView.setOnClickListener(this);
		settingsView = (TextView) rootView.findViewById(R.id.btnSet);
		settingsView.setOnClickListener(this);
		walletLayout = (LinearLayout) rootView
				.findViewById(R.id.wallet_layout);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Shows the logo while loading and on failure and caches in memory and on disk; RGB_565
		// uses two bytes per pixel instead of four. The repeated cache calls only set the same
		// flags again.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageOnLoading(R.mipmap.logo)
				.showImageOnFail(R.mipmap.logo)
				.cacheInMemory(true).cacheOnDisk(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader = ImageLoaderUtil.getImageLoader(getActivity());
		// Looked up here, not in onCreateView; onResume runs after onActivityCreated, so
		// refreshLoginState always finds avatarView set.
		avatarView = (CircleImageView) rootView.findViewById(R.id.img_userpic);
		avatarView.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshLoginState();
		MobclickAgent.onPageStart("MeFragment");
	}

	public void refreshLoginState() {

		if (UserSession.isLoggedIn()) {
			// A new loader is made on every resume while logged in; it reports back through
			// onCreditUpdated, onWalletUpdated and onCouponsUpdated.
			walletManager = new UserInfoLoader(getActivity(), this);
			walletLayout.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);

			namePhoneLayout.setVisibility(View.VISIBLE);
			nameView.setText(UserSession.getName());
			phoneView.setText(maskPhone(UserSession.getTel()));

			String userIcon = "" + UserSession.getIcon();
			if (userIcon.isEmpty()) {
				// getResources throws IllegalStateException when the fragment is not attached,
				// hence the isAdded guard.
				if (isAdded()) {
					avatarView.setImageDrawable(getResources().getDrawable(
							R.mipmap.logo));
				}
			} else {
				imageLoader.displayImage(userIcon, avatarView, displayOptions);
			}

		} else {
			walletLayout.setVisibility(View.GONE);
			if (isAdded()) {
				avatarView.setImageDrawable(getResources().getDrawable(
						R.mipmap.logo));
			}
			namePhoneLayout.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		}
	}

	public void onEventMainThread(LoginStateEvent event) {
		sendMemberRequest(true, "web/member/getMemberInfo.ihtml");
	}

	// 获取会员信息
	private void sendMemberRequest(boolean loginStatus, String url) {

		// Sends no params and no error listener; only MemberResponseListener receives the
		// loginStatus flag.
		AppUtils.request(MeFragment.this, "" + url, null,
				 null, new MemberResponseListener(this, loginStatus));
		
	}

	@Override
	public void onClick(View v) {
		// A null NetworkInfo is taken to mean no network, so every click target is refused while
		// offline.
		if (NetworkUtil.getNetworkInfo(getActivity()) == null) {
			AppUtils.showToast(getActivity(), R.string.networkconnecterror);
			return;
		}
		switch (v.getId()) {
		case R.id.btnYaoQing:
			openPage(false, MeYaoQingActivity.class);
			break;

		case R.id.img_userpic:
			// 点击头像跳转到修改个人信息界面上去
			openPage(true, MeEditActivity.class);
			break;

		case R.id.btnSet:
			openPage(false, MeSetActivity.class);
			break;
		case R.id.login:
			openPage(true, LoginWebView.class);
			break;
		case R.id.coupons_tv:
			openPage(true, MyCouponsActivity.class);
			break;
		// 查看消息
		case R.id.message_tv:
			openPage(false, MeInformationActivity.class);
			break;
		case R.id.help_tv:
			openPage(false, HelpWebView.class);
			break;
		case R.id.feedback_tv:
			openPage(false, FeedBackView.class);
			break;
		case R.id.coupons_layout:
			openPage(true, MyCouponsActivity.class);
			break;
		case R.id.integral_layout:
			openPage(true, IntegralMainActivity.class);
			break;
		case R.id.moneny_layout:
			openPage(true, WalletMainActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * When needLogin is true and no user is logged in, the login flow opens instead of the
	 * requested screen, and this method does not reopen that screen afterwards.
	 */
	private void openPage(boolean needLogin, Class clazz) {
		if (needLogin) {
			if (!UserSession.isLoggedIn()) {
				UserSession.goToLogin(getActivity());
				
			} else {
				Intent intent = new Intent(getActivity(), clazz);
				getActivity().startActivity(intent);
			}
		} else {
			Intent intent = new Intent(getActivity(), clazz);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Keeps the first three and last four characters of an exactly 11-character value, so
	 * "13812345678" becomes "138****5678". Any other length, null or empty gives "", which leaves
	 * the phone view blank.
	 */
	private String maskPhone(String x) {
		String r = "";
		if (!TextUtils.isEmpty(x) && x.length() == 11)
			r = x.substring(0, 3) + "****"
					+ x.substring(7, x.length());
		return r;
	}

	@Override
	public void onCreditUpdated() {
		// Only a non-empty value overwrites the view, so the previous text stays when UserSession
		// has none; the two methods below follow the same rule.
		if (!TextUtils.isEmpty(UserSession.getCredit()))
			integralNumView.setText(UserSession.getCredit());
	}

	@Override
	public void onWalletUpdated() {
		if (!TextUtils.isEmpty(UserSession.getMoney()))
			moneyNumView.setText(UserSession.getMoney());
	}

	@Override
	public void onCouponsUpdated() {
		if (!TextUtils.isEmpty(UserSession.getCoupons()))
			couponsNumView.setText(UserSession.getCoupons());
	}
}
