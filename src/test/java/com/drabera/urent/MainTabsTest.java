/*
 * Opens MainFragmentTabActivity under Robolectric and checks the main screen's behaviour:
 * switching tabs, the double back press to leave, the version check and its download, binding the
 * network service, navigation events, and order push messages received while another app is on
 * top. open() keeps the controller so close() can destroy the activity unless the test has already
 * done so. Static state that tests change on MyApplication or the activity is put back at the end
 * of those tests. The waits and the shadow queues for dialogs, toasts, downloads and notifications
 * are how every result is observed.
 */
package com.drabera.urent;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.drabera.urent.dialog.UpdateManager;
import com.event.NavigateEvent;
import com.service.NetConnectionService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its four tabs, back to leave, the version check, the network service, navigation, push. */
public class MainTabsTest extends AppTest {

	private ActivityController<MainFragmentTabActivity> controller;

	private MainFragmentTabActivity open() {
		controller = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		return controller.get();
	}

	@After
	public void close() {
		// The network service test destroys its own activity, and a second destroy would fail, so
		// the activity is only destroyed when it is still alive.
		if (controller != null && !controller.get().isDestroyed())
			controller.pause().stop().destroy();
	}

	@Test
	public void fourTabsShowTheirFragments() {
		MainFragmentTabActivity main = open();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.hotFragment.isVisible());
		// The news fragment is added only when its tab is first picked.
		assertFalse(main.newsFragment.isAdded());
		main.findViewById(R.id.tab_rb_b).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.newsFragment.isVisible());
		// Switching tabs hides the previous fragment and keeps it added.
		assertTrue(main.hotFragment.isHidden());
		main.findViewById(R.id.tab_rb_d).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.totalOrderFragment.isVisible());
		main.findViewById(R.id.tab_rb_e).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.meFragment.isVisible());
		// With no one logged in, the me tab shows its login entry.
		assertTrue(main.meFragment.getView().findViewById(R.id.login).isShown());
	}

	@Test
	public void backTwiceWithinFiveSecondsLeaves() {
		MainFragmentTabActivity main = open();
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出...", ShadowToast.getTextOfLatestToast());
		// Six seconds pass, which is more than the five-second window. So the next press starts a
		// new window and does not leave.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		main.onBackPressed();
		assertFalse("the window closed after 5 s", main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// The pending-exit flag is static, so it is cleared to keep later tests from leaving on
		// their first back press.
		MyApplication.setExitPending(false);
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With versionCode 0, any version the service reports counts as newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		open();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "下载最新版星途出行?".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one download request is expected from the positive button.
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals("http://downloads.example/urent-latest.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
		// the progress closes itself from another thread 2 s later: let it, so it doesn't land in the next test
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void currentVersionIsSilentOnTheMainScreenAndToldWhenAsked() {
		MainFragmentTabActivity main = open();
		// An explicit check made here. A toast is the only answer expected when the version is
		// current.
		new UpdateManager(main, 2).checkVersion();
		waitUntil(() -> ShadowToast.showedToast("已经是最新版本了!"));
		shadowOf(Looper.getMainLooper()).idle();
		// A count of one shows that the automatic check made when the activity opened showed no
		// toast of its own.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void boundNetworkServiceReportsConnectionChanges() {
		Application app = RuntimeEnvironment.getApplication();
		NetConnectionService service = Robolectric.setupService(NetConnectionService.class);
		// Makes bindService hand out this service's binder, so the activity binds to the instance
		// created here.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetConnectionService.class), service.onBind(null));
		controller = Robolectric.buildActivity(MainFragmentTabActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(service, MainFragmentTabActivity.connectionService);
		assertFalse(ShadowToast.showedToast(""));
		// A connectivity broadcast after binding must make the service report a toast.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast(""));
		controller.pause().stop().destroy();
		// Destroying the activity must unbind the service connection.
		assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
		// The static reference would otherwise point at this service in later tests.
		MainFragmentTabActivity.connectionService = null;
	}

	@Test
	public void navigateEventStartsTheNavigatorOnceItsLibrariesAreThere() throws Exception {
		// The navigator starts only when these library files exist, so the external storage is
		// mounted and the files are created empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "BaiduNaviSDK_SO");
		dir.mkdirs();
		for (String lib : new String[] {"libapp_BaiduNaviApplib.so", "libapp_BaiduVIlib.so", "libBDSpeechDecoder_V1.so", "libcurl.so", "libgnustl_shared.so"})
			new File(dir, lib).createNewFile();
		open();
		// appState is static and is set to 0 so the change to 3 can only come from this event.
		MyApplication.appState = 0;
		EventBus.getDefault().post(new NavigateEvent(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, MyApplication.appState);
	}

	@Test
	public void orderPushInTheBackgroundOpensTheMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
		// The only running task belongs to another app, so the app counts as being in the
		// background when the push arrives.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra("message",
				"{\"msgType\":\"order\",\"msgTitle\":\"订单提醒\",\"msgInfo\":\"您的订单已确认\",\"orderId\":\"O1\",\"payFee\":\"198\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
		assertNotNull(n);
		// The notification's pending intent must open the main screen, with the message's orderId
		// passed on as the orderNo extra.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainFragmentTabActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("O1", open.getStringExtra("orderNo"));
	}
}
