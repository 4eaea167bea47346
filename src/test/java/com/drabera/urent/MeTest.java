/*
 * Drives the account tab of MainFragmentTabActivity and every screen reached from it under
 * Robolectric, with a member logged in through AccountTest's helpers or with nobody logged in.
 * Each test opens a screen, clicks views by id or by their shown text, then checks the next
 * started activity, the latest toast or dialog message, or UserSession. The tabs field is shared
 * with close(): a test that builds the tab host keeps it there so the @After step tears it down,
 * and close() also clears the static OnekeyShare.lastShown so one test's share cannot satisfy
 * another's check. Some tests change the member's data on the service (profile, password,
 * coupons), and the password test sets the password back before it ends.
 */
package com.drabera.urent;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.drabera.urent.dialog.FeedBackView;
import com.drabera.urent.dialog.HelpActivity;
import com.drabera.urent.dialog.HelpDetailActivity;
import com.drabera.urent.dialog.MeDaiJinActivity;
import com.drabera.urent.dialog.MeEditActivity;
import com.drabera.urent.dialog.MeEditPasswordActivity;
import com.drabera.urent.dialog.MeSetActivity;
import com.drabera.urent.dialog.MeYaoQingActivity;
import com.drabera.urent.dialog.MeYouHuiActivity;
import com.drabera.urent.image.UserSession;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.wallet.IntegralMainActivity;
import com.wallet.WalletMainActivity;
import com.wallet.coupons.ui.MyCouponsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import cn.sharesdk.onekeyshare.OnekeyShare;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and its screens: profile, password, settings, help, feedback, invite, vouchers, coupons, push. */
public class MeTest extends AccountTest {

	/**
	 * Set by meTab(); close() destroys it only when non-null, so a test that destroys the host
	 * itself must null it to keep it from being destroyed twice.
	 */
	private ActivityController<MainFragmentTabActivity> tabs;

	@After
	public void close() {
		OnekeyShare.lastShown = null;
		if (tabs != null) tabs.pause().stop().destroy(); // stops the home tab's requests too
	}

	/**
	 * Searches from an Activity or from a View; any other root, a missing id
	 * (NullPointerException) or a view that is not a TextView (ClassCastException) fails the test
	 * at this call.
	 */
	private static String text(Object in, int id) {
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** The shown views under root whose text holds this text. */
	private static ArrayList<View> withText(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Android matches case-insensitively on containment, so a short label also finds longer
		// texts that hold it; nothing matching leaves the list empty.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	private static void clickText(View root, String text) {
		// Clicks the first match only; with no match get(0) throws, so a label missing from the
		// screen fails the test here rather than later.
		withText(root, text).get(0).performClick();
	}

	private static void clickText(Activity a, String text) {
		// Searches only the activity's own window; a dialog has its own window, which is why the
		// feedback test passes the dialog's decor view instead.
		clickText(a.getWindow().getDecorView(), text);
	}

	private static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Yields null when no dialog has been shown yet or the latest one has no message view, so
		// a waitUntil can poll it without throwing.
		return d == null || d.findViewById(R.id.message) == null ? null : ((TextView) d.findViewById(R.id.message)).getText().toString();
	}

	private MainFragmentTabActivity meTab() {
		// setup() carries the activity through create, start and resume; keeping the controller
		// lets close() pause, stop and destroy it.
		tabs = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		// Clicking tab_rb_e brings up the fragment the tests then read as meFragment.
		tabs.get().findViewById(R.id.tab_rb_e).performClick();
		return tabs.get();
	}

	private static void started(Activity from, Class<?> cls) {
		// getNextStartedActivity removes the intent it returns, so calls made after successive
		// clicks check each start in order; with nothing started it returns null and
		// getComponent() throws.
		assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void meTabShowsTheMemberAndOpensEachEntry() {
		logInMember();
		MainFragmentTabActivity main = meTab();
		View me = main.meFragment.getView();
		// Checked first so the equality below cannot pass with both names empty.
		assertFalse(UserSession.getName().isEmpty());
		assertEquals(UserSession.getName(), text(me, R.id.me_name));
		// The member's number is shown with its middle four digits masked.
		assertEquals("138****0001", text(me, R.id.me_phone));
		assertFalse(me.findViewById(R.id.login).isShown());
		// Each row pairs a clickable view id with the screen it must start; coupons_tv and
		// coupons_layout lead to the same screen.
		Object[][] entries = {{R.id.btnYaoQing, MeYaoQingActivity.class}, {R.id.img_userpic, MeEditActivity.class},
				{R.id.btnSet, MeSetActivity.class}, {R.id.coupons_tv, MyCouponsActivity.class},
				{R.id.message_tv, MeInformationActivity.class}, {R.id.help_tv, HelpWebView.class},
				{R.id.feedback_tv, FeedBackView.class}, {R.id.coupons_layout, MyCouponsActivity.class},
				{R.id.integral_layout, IntegralMainActivity.class}, {R.id.moneny_layout, WalletMainActivity.class}};
		// Each click is followed by reading its start immediately, so a view that starts nothing
		// fails with a null component instead of matching a later row.
		for (Object[] e : entries) {
			me.findViewById((Integer) e[0]).performClick();
			started(main, (Class<?>) e[1]);
		}
		// Torn down here instead of in close() so the test can check that destroying the host
		// unregisters meFragment from the default EventBus; nulling tabs keeps close() from
		// destroying it again.
		tabs.pause().stop().destroy();
		tabs = null;
		assertFalse(EventBus.getDefault().isRegistered(main.meFragment));
	}

	@Test
	public void loggedOutMeTabSendsMemberEntriesToTheLogin() {
		MainFragmentTabActivity main = meTab();
		View me = main.meFragment.getView();
		assertTrue(me.findViewById(R.id.login).isShown());
		// With nobody logged in, each of these member entries starts the code login; settings is
		// the one entry checked that still opens its own screen.
		for (int id : new int[] {R.id.login, R.id.img_userpic, R.id.coupons_layout, R.id.moneny_layout}) {
			me.findViewById(id).performClick();
			started(main, NoPasswordLoginActivity.class);
		}
		me.findViewById(R.id.btnSet).performClick();
		started(main, MeSetActivity.class);
	}

	@Test
	public void profileLoadsChecksAndSaves() {
		logInMember();
		MeSetActivity set = open(MeSetActivity.class, null);
		click(set, R.id.personal_tv);
		MeEditActivity a = next(set, MeEditActivity.class);
		// The fields are only read once the scroll view turns visible, which the test takes as the
		// profile having loaded.
		waitUntil(() -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
		assertEquals(UserSession.getName(), text(a, R.id.me_edit_name));
		assertEquals("460100199001011234", text(a, R.id.me_edit_idcard));
		assertTrue(((RadioButton) a.findViewById(R.id.radioBtnJiaz2)).isChecked());
		// Each invalid input is corrected before the next one is tried, so every toast checks
		// exactly one rule: empty name, then a 10-digit ID number, then a non-numeric age.
		type(a, R.id.me_edit_name, "");
		click(a, R.id.loginBtnSubmit);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.me_edit_name, "张三丰");
		type(a, R.id.me_edit_idcard, "4601001990");
		click(a, R.id.loginBtnSubmit);
		assertEquals("请输入合法的身份证号", ShadowToast.getTextOfLatestToast());
		type(a, R.id.me_edit_idcard, "460100199001011234");
		type(a, R.id.me_edit_address, "海口市美兰区");
		type(a, R.id.me_edit_age, "3x");
		click(a, R.id.loginBtnSubmit);
		assertEquals("输入年龄有误", ShadowToast.getTextOfLatestToast());
		type(a, R.id.me_edit_age, "36");
		// Both radio groups are switched to their other choice so the reload below can prove they
		// were stored.
		click(a, R.id.radioBtnSex2);
		click(a, R.id.radioBtnJiaz1);
		click(a, R.id.loginBtnSubmit);
		// The screen finishing marks a successful save; UserSession already holds the new name
		// afterwards.
		waitUntil(a::isFinishing);
		assertEquals("张三丰", UserSession.getName());
		// the service keeps the profile: the next load shows it
		MeEditActivity again = open(MeEditActivity.class, null);
		// Polls on the age because the second screen loads the profile asynchronously as the first
		// did.
		waitUntil(() -> "36".equals(text(again, R.id.me_edit_age)));
		assertEquals("海口市美兰区", text(again, R.id.me_edit_address));
		assertTrue(((RadioButton) again.findViewById(R.id.radioBtnSex2)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.radioBtnJiaz1)).isChecked());
	}

	@Test
	public void avatarIsPickedCroppedUploadedAndSaved() {
		logInMember();
		MeEditActivity a = open(MeEditActivity.class, null);
		waitUntil(() -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.me_edit_image).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// Feeding a picked image Uri back makes the screen start a crop of that same Uri, which
		// the next two checks confirm.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());
		// A 40×40 opaque bitmap returned under the "data" extra stands in for the cropped picture,
		// giving the upload real pixels.
		Bitmap head = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		head.eraseColor(0xff3366cc);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
		// showedToast looks at every toast shown, not just the latest, so later toasts cannot hide
		// the upload result.
		waitUntil(() -> ShadowToast.showedToast("头像上传成功"));
		type(a, R.id.me_edit_address, "海口市龙华区");
		type(a, R.id.me_edit_age, "30");
		click(a, R.id.loginBtnSubmit);
		waitUntil(a::isFinishing);
		// The icon path must match the upload pattern; the first argument prints the actual value
		// if it does not.
		assertTrue(UserSession.getIcon(), UserSession.getIcon().matches("upload/head/\\d+_\\w+\\.jpg"));
	}

	/**
	 * Fills the old, new and repeated password fields in that order and presses the button found
	 * by its label.
	 */
	private static void savePassword(MeEditPasswordActivity a, String old, String new1, String new2) {
		type(a, R.id.oldpassword, old);
		type(a, R.id.newPassword1, new1);
		type(a, R.id.newpassword, new2);
		clickText(a, "确定");
	}

	@Test
	public void passwordChecksAndChanges() {
		logInMember();
		MeSetActivity set = open(MeSetActivity.class, null);
		click(set, R.id.password_tv);
		MeEditPasswordActivity a = next(set, MeEditPasswordActivity.class);
		// Order of rules: a missing old password and a mismatch are refused at once, a wrong old
		// password only after the service answers, hence the waitUntil there.
		savePassword(a, "", "new456", "new456");
		assertEquals("请输入原密码!", ShadowToast.getTextOfLatestToast());
		savePassword(a, "abc123", "new456", "new457");
		assertEquals("输入新密码不一致!", ShadowToast.getTextOfLatestToast());
		savePassword(a, "wrong1", "new456", "new456");
		waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		savePassword(a, "abc123", "new456", "new456");
		waitUntil(() -> "密码修改成功!".equals(ShadowToast.getTextOfLatestToast()));
		// A successful change clears the old-password field.
		assertEquals("", text(a, R.id.oldpassword));
		// Logging in with the new password proves the service stored it.
		LoginActivity again = logIn("13800000001", "new456");
		waitUntil(again::isFinishing);
		// Clearing toasts first means the check below cannot be met by the earlier success toast;
		// the password is changed back so later tests can still log in with the original one.
		ShadowToast.reset();
		savePassword(a, "new456", "abc123", "abc123"); // back to the seed's
		waitUntil(() -> ShadowToast.showedToast("密码修改成功!"));
	}

	@Test
	public void settingsShowTheVersionAndOpenTheirScreens() throws Exception {
		logInMember();
		MeSetActivity a = open(MeSetActivity.class, null);
		// The expected version comes from the package manager so the check follows whatever the
		// build declares.
		String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
		assertEquals("当前版本(V" + version + "-ch" + AppConstants.channelId + ")", text(a, R.id.ver_tv));
		click(a, R.id.xiaoer_tv);
		// The about entry opens NewsWebView and passes its page in the "url" extra.
		Intent about = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsWebView.class.getName(), about.getComponent().getClassName());
		assertEquals("http://m.rentapp.example/my-set/about.html?noheader=1", about.getStringExtra("url"));
		clickText(a, "帮助中心");
		started(a, HelpActivity.class);
		// Tapping the version row asks the service for an update and must report none.
		click(a, R.id.ver_tv);
		waitUntil(() -> ShadowToast.showedToast("已经是最新版本了!"));
		// Logging out is the last step because it ends the session the earlier steps needed.
		click(a, R.id.btn_logout);
		waitUntil(a::isFinishing);
		assertFalse(UserSession.isLoggedIn());
	}

	@Test
	public void helpListOpensItsPages() {
		HelpActivity a = open(HelpActivity.class, null);
		ListView list = a.findViewById(R.id.help_list);
		// The help list shows four rows; row 1 opens a detail screen whose title and WebView URL
		// are checked.
		assertEquals(4, list.getCount());
		shadowOf(list).performItemClick(1);
		HelpDetailActivity d = next(a, HelpDetailActivity.class);
		assertEquals("如何预定", text(d, R.id.bar_title));
		assertEquals("http://m.app.example/help/leaseCar.html", shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl());
		click(a, R.id.navBtnBack);
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedbackWaitsForTheLoginThenSubmitsAndCallsTheHotline() {
		FeedBackView a = open(FeedBackView.class, null);
		// Opened with nobody logged in, the feedback screen first starts a login for a result.
		ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		NoPasswordLoginActivity l = logInByCode(login.intent, "13800000002");
		// The login screen's own result code is handed back so the feedback screen reacts to the
		// real outcome of the login.
		shadowOf(a).receiveResult(login.intent, shadowOf(l).getResultCode(), null);
		assertEquals("用户反馈", text(a, R.id.navTitle));
		clickText(a, "提交");
		// Empty feedback is refused locally, before anything is sent.
		assertEquals("请输入有效的反馈内容!", ShadowToast.getTextOfLatestToast());
		type(a, R.id.editText, "还车流程可以更简单一些");
		clickText(a, "提交");
		// Success is reported in a dialog rather than a toast, so it is polled through the
		// null-safe dialogMessage().
		waitUntil(() -> "意见提交成功,感谢您宝贵的意见!".equals(dialogMessage()));
		assertEquals("", text(a, R.id.editText));
		click(a, R.id.navTopRight);
		assertEquals("是否拨打客服电话:95000000 ?", dialogMessage());
		// The dialog's own decor view is searched because its confirm button is outside the
		// activity's window.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95000000", call.getDataString());
		// the hotline button below the form asks the same
		ShadowDialog.reset();
		((View) withText(a.getWindow().getDecorView(), "联系客服").get(0).getParent()).performClick();
		// ShadowDialog.reset() above makes this the dialog opened by the lower hotline button; the
		// click goes to the parent of the label, which is the clickable row.
		assertEquals("是否拨打客服电话:95000000 ?", dialogMessage());
	}

	@Test
	public void inviteWaitsForTheLoginAndSharesTheMembersLink() {
		MeYaoQingActivity out = open(MeYaoQingActivity.class, null);
		ShadowActivity.IntentForResult login = shadowOf(out).getNextStartedActivityForResult();
		assertEquals(NoPasswordLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Cancelling the login finishes the invite screen.
		shadowOf(out).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertTrue(out.isFinishing());
		logInMember();
		while (shadowOf(out).getNextStartedActivity() != null) ;
		MeYaoQingActivity a = open(MeYaoQingActivity.class, null);
		// Once a member is logged in, the invite screen starts no login.
		assertNull(shadowOf(a).getNextStartedActivity());
		click(a, R.id.btnYaoQing);
		assertFalse(UserSession.getId().isEmpty());
		// The shared link must end with the member's id as recommendId; the id is checked
		// non-empty first so an empty id cannot pass.
		assertEquals("http://m.rentapp.example/loginReg/invitationReg.html?recommendId=" + UserSession.getId(), OnekeyShare.lastShown.get("url"));
	}

	/**
	 * Selects the last row, waits until it is on screen, then reports an idle scroll to the
	 * pull-to-refresh view, which is what the tests rely on to request the next page.
	 */
	private static void scrollToEnd(Activity a) {
		PullToRefreshListView refresh = a.findViewById(R.id.mPullToRefreshListView);
		ListView list = refresh.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static int rows(Activity a) {
		return list(a).getCount();
	}

	@Test
	public void vouchersAskForTheLoginThenPageThroughEveryPage() {
		// Opened with nobody logged in, the voucher screen shows a login toast and starts the
		// login with request code 1.
		MeDaiJinActivity a = open(MeDaiJinActivity.class, null);
		waitUntil(() -> ShadowToast.showedToast("请先登录"));
		ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, login.requestCode);
		logInByCode(login.intent, "13800000002");
		shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
		// The first page holds 10 rows.
		waitUntil(() -> rows(a) == 10);
		assertEquals("当前余额：140元", text(a, R.id.balance));
		// Page 2 is requested while the service is unreachable and the test waits for the
		// request-failed toast.
		withoutService(() -> scrollToEnd(a), () -> ShadowToast.showedToast(a.getString(R.string.request_failed)));
		scrollToEnd(a); // the failed page 2 again
		// The retried page 2 adds 2 rows, giving 12.
		waitUntil(() -> rows(a) == 12);
		scrollToEnd(a);
		// A third scroll finds no more pages and leaves the count at 12.
		waitUntil(() -> ShadowToast.showedToast(a.getString(R.string.no_more_data)));
		assertEquals(12, rows(a));
	}

	@Test
	public void pullingDownAnEmptyVoucherListEndsThePull() {
		// This member has no vouchers, so the balance reads 0.
		logInByCode(null, "13800000003");
		MeDaiJinActivity a = open(MeDaiJinActivity.class, null);
		waitUntil(() -> "当前余额：0元".equals(text(a, R.id.balance)));
		PullToRefreshListView refresh = a.findViewById(R.id.mPullToRefreshListView);
		refresh.doPullRefreshing(true, 0);
		// The refreshing header must first appear and then disappear, which shows the pull ended
		// even though the list stayed empty.
		waitUntil(() -> !withText(refresh, "正在刷新...").isEmpty());
		waitUntil(() -> withText(refresh, "正在刷新...").isEmpty());
		assertEquals(0, rows(a));
	}

	@Test
	public void couponsDropExpiredOnesAndTakeExchangeCodes() {
		logInMember();
		MeYouHuiActivity a = open(MeYouHuiActivity.class, null);
		// The member's two usable coupons are listed, totalling 90.
		waitUntil(() -> rows(a) == 2);
		assertEquals("90￥", text(a, R.id.allCanUseMoney));
		clickText(a, "兑换");
		assertEquals("请输入优惠券编号", ShadowToast.getTextOfLatestToast());
		// A valid exchange code adds a third coupon and raises the total from 90 to 110.
		type(a, R.id.couponsNo, "DH2026A");
		clickText(a, "兑换");
		waitUntil(() -> rows(a) == 3 && "110￥".equals(text(a, R.id.allCanUseMoney)));
		assertTrue(ShadowToast.showedToast("优惠券添加成功!"));
		// Exchanging the same code a second time is refused.
		clickText(a, "兑换");
		waitUntil(() -> ShadowToast.showedToast("优惠券添加不成功!"));
	}

	@Test
	public void pushBindsAtStartAndNotifiesOnlyInTheBackground() {
		Application app = RuntimeEnvironment.getApplication();
		// The welcome screen is started and moved to the background; idling the main looper runs
		// the posted push-binding work.
		Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		// A finished binding leaves bind_flag as "ok" in the default preferences and a non-empty
		// channelId in MyApplication.prefs.
		assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", null));
		assertFalse(MyApplication.prefs.getString("channelId", "").isEmpty());
		Intent message = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra("message",
				"{\"msgType\":\"order\",\"msgTitle\":\"订单提醒\",\"msgInfo\":\"您的订单已确认\",\"orderId\":\"O1\",\"payFee\":\"198\"}");
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, MainFragmentTabActivity.class);
		// The app's own tab host as the top task counts as the foreground, so the message below
		// must post no notification.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		app.sendBroadcast(message);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notices).size());
		top.topActivity = new ComponentName("com.other", "com.other.Main"); // another app in front
		app.sendBroadcast(message);
		shadowOf(Looper.getMainLooper()).idle();
		// Notification 100 opens the tab host, carrying the message's orderId as the orderNo
		// extra.
		Intent opens = shadowOf(shadowOf(notices).getNotification(100).contentIntent).getSavedIntent();
		assertEquals(MainFragmentTabActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("O1", opens.getStringExtra("orderNo"));
		// Cancelling clears the notification list so the next count starts from zero.
		notices.cancelAll();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList()); // the app closed
		app.sendBroadcast(message);
		shadowOf(Looper.getMainLooper()).idle();
		// An empty task list also counts as background, so exactly one notification is posted.
		assertEquals(1, shadowOf(notices).size());
	}
}
