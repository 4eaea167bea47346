/*
 * Hosts four tab pages (hot, news, orders, me) in one container and links them to a radio-group
 * tab bar through FragmentTabSwitcher. onCreate either gets back the fragment instances that
 * onSaveInstanceState stored under fixed keys, or builds new ones, so fragmentList holds the same
 * four in the same order before the switcher is made. The activity binds NetConnectionService and
 * is its connection listener only between onResume and onPause. It also listens on the EventBus
 * for NavigateEvent. Back presses use an exit-pending flag kept in MyApplication, so leaving takes
 * a second press while that flag is set.
 */
package com.drabera.urent;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.event.NavigateEvent;
import com.drabera.urent.dialog.UpdateManager;
import com.service.NetConnectionService;
import com.tools.AppUtils;
import com.tools.FileUtils;
import com.tools.LocationHelper;
import com.tools.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentTabActivity extends FragmentActivity implements
		NetConnectionService.ConnectionListener {
	private static final String TAG = MainFragmentTabActivity.class.getName();
	/**
	 * Ordered list handed to FragmentTabSwitcher; populateFragmentList fills it as index 0 hot, 1
	 * news, 2 orders, 3 me, and tab positions follow that order.
	 */
	private final List<Fragment> fragmentList = new ArrayList<Fragment>();

	private RadioGroup tabGroup;
	private FragmentTabSwitcher tabHelper;
	private int maxTabs = 5;
	private int currentTab = 0;

	FragmentTransaction transaction;

	HotFragment hotFragment;
	NewsFragment newsFragment;
	TotalOrderFragment totalOrderFragment;
	MeFragment meFragment;
	private UpdateManager mePresenter;

	private Handler handler = new Handler();

	RelativeLayout rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs1);
		// Paired with the unregister in onDestroy; while registered, onEventMainThread receives
		// each posted NavigateEvent on the main thread.
		EventBus.getDefault().register(this);
		initWindow(true);
		// The navigation SDK starts only when native libraries are present; a later NavigateEvent
		// runs the same check again.
		if (FileUtils.hasNativeLibs()) {
			FileUtils.initNaviSdk(this);
		} else {
			Log.i(TAG, "");
		}
		LocationHelper.getInstance(getApplicationContext()).locate();
		transaction = getSupportFragmentManager().beginTransaction();
		// The version check and UpdateManager are only created on a first start, so after a
		// restore mePresenter stays null and onDestroy skips its unregister.
		if (savedInstanceState != null) {
			restoreFragments(savedInstanceState);
		} else {
			mePresenter = new UpdateManager(this, 1);
			mePresenter.checkVersion();
			createFragments();
		}
		// Must come after either branch has set all four fragment fields, because addFragments
		// dereferences each of them.
		addFragments();
		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		// Built only after fragmentList is filled; tab_content is the same container the fragments
		// are added to.
		tabHelper = new FragmentTabSwitcher(this, fragmentList,
				R.id.tab_content, tabGroup);
		tabHelper.setOnTabChangeListener(new MainTabChangeListener(this));
		bindService(new Intent(this, NetConnectionService.class), serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Adds a fragment only if the FragmentManager does not already hold it, so instances
	 * reattached after a restore are not added a second time.
	 */
	private void addFragments() {
		if (meFragment != null)
			meFragment.fetchMemberInfo();
		transaction = getSupportFragmentManager().beginTransaction();

		if (!hotFragment.isAdded()) {
			transaction.add(R.id.tab_content, hotFragment);
		}
		if (!newsFragment.isAdded()) {
			transaction.add(R.id.tab_content, newsFragment);
		}
		if (!totalOrderFragment.isAdded()) {
			transaction.add(R.id.tab_content, totalOrderFragment);
		}
		if (!meFragment.isAdded()) {
			transaction.add(R.id.tab_content, meFragment);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in restoreFragments; only added fragments are
		// stored, because putFragment needs a fragment that the manager holds.
		FragmentManager mgr = getSupportFragmentManager();
		if (hotFragment.isAdded()) {
			mgr.putFragment(outState, "instance_fragment1", hotFragment);
		}
		if (newsFragment.isAdded()) {
			mgr.putFragment(outState, "instance_fragment2", newsFragment);
		}
		if (totalOrderFragment.isAdded()) {
			mgr.putFragment(outState, "instance_fragment4", totalOrderFragment);
		}
		if (meFragment.isAdded()) {
			mgr.putFragment(outState, "instance_fragment5", meFragment);
		}
	}

	private int pendingTab = -1;

	private void restoreFragments(Bundle savedInstanceState) {
		FragmentManager mgr = getSupportFragmentManager();
		hotFragment = (HotFragment) mgr.getFragment(savedInstanceState,
				"instance_fragment1");
		newsFragment = (NewsFragment) mgr.getFragment(savedInstanceState,
				"instance_fragment2");
		totalOrderFragment = (TotalOrderFragment) mgr.getFragment(
				savedInstanceState, "instance_fragment4");
		meFragment = (MeFragment) mgr.getFragment(savedInstanceState,
				"instance_fragment5");
		// All or nothing: if any key was missing, four new fragments replace every field, so the
		// list never mixes restored and new instances.
		if (hotFragment != null && newsFragment != null
				&& totalOrderFragment != null && meFragment != null) {
			populateFragmentList();
		} else {
			createFragments();
		}
	}

	private void createFragments() {
		hotFragment = new HotFragment();
		newsFragment = new NewsFragment();
		totalOrderFragment = new TotalOrderFragment();
		meFragment = new MeFragment();
		populateFragmentList();
	}

	private void populateFragmentList() {
		fragmentList.clear();
		fragmentList.add(hotFragment);
		fragmentList.add(newsFragment);
		fragmentList.add(totalOrderFragment);
		fragmentList.add(meFragment);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The target tab comes from the "tabindex" int in the "data" bundle extra. For example, 3
		// clicks the fourth radio button and lets the switcher change tabs, while -1, a missing
		// key, or an index at or past the child count is ignored.
		Bundle b = intent.getBundleExtra("data");
		if (b != null) {
			int tabindex = b.getInt("tabindex", -1);
			if (tabindex != -1 && tabGroup != null
					&& tabindex < tabGroup.getChildCount()) {
				tabGroup.getChildAt(tabindex).performClick();
			}
		}
	}

	private void initWindow(boolean translucentStatus) {
	}

	@Override
	public void onBackPressed() {
		// First press sets the flag, shows a "press again to exit" toast and posts a runnable to
		// run after 5000 ms; a press while the flag is still set does the normal back action.
		if (MyApplication.isExitPending()) {
			super.onBackPressed();
		} else {
			MyApplication.setExitPending(true);
			AppUtils.showToastMessage(this, "再按一次退出...");
			new Handler().postDelayed(new MainDelayedLoginRunnable(this), 5000);
		}
	}

	/**
	 * Static and null until a binding sets it; onResume, onPause and onDestroy all check it before
	 * use.
	 */
	public static NetConnectionService connectionService;
	private ServiceConnection serviceConnection = new NetServiceConnection(this);

	@Override
	public void onResume() {
		super.onResume();
		Logger.log("MainFragmentTabActivity", "In onResume");
		if (connectionService != null) {
			// The listener is attached only while this activity is in the foreground and is
			// cleared again in onPause.
			connectionService.setListener(this);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.log("MainFragmentTabActivity", "In onPause");
		if (connectionService != null) {
			connectionService.clearListener();
		}
		// 友盟
		MobclickAgent.onPause(this);
	}

	public void onEventMainThread(NavigateEvent event) {
		if (FileUtils.hasNativeLibs()) {
			FileUtils.initNaviSdk(this);
		}
	}

	@Override
	protected void onDestroy() {

		// Stops the location updates requested in onCreate.
		if (getApplicationContext() != null) {
			LocationHelper.getInstance(getApplicationContext());
			LocationHelper.stopLocation();
		}
		EventBus.getDefault().unregister(this);
		if (connectionService != null) {
			unbindService(serviceConnection);
		}
		if (mePresenter != null) {
			mePresenter.unregister();
		}
		MyApplication.appState = 3;
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (hotFragment != null) {
		}
	}

	@Override
	public void onConnectionChanged(boolean isConnection) {
		Logger.log("MainFragmentTabActivity", "In OnConnectionChange isConnection = " + isConnection);
		if (isConnection) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}
}
