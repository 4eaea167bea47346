/*
 * Common base for the app's screens. Each screen is registered with EventBus for its lifetime,
 * page start and end are reported to MobclickAgent under the short class name, and the screen
 * hands itself to the connection service as listener on create and resume and clears it on pause.
 */
package com.drabera.urent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.elvalia.BaseBean;
import com.service.NetConnectionService;
import com.tools.AppUtils;
import com.tools.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends Activity implements NetConnectionService.ConnectionListener
{

	public static String logTag = "rentapp";

	private String simpleName="BaseActivity";
	protected String shareTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		String fullClassName = getClass().getName();
		// Splits the full class name on dots, so com.drabera.urent.AutoOrderActivity becomes
		// AutoOrderActivity.
		String[] named = fullClassName.split("\\.");
		if (named.length > 0)
		{
			simpleName = named[named.length - 1];
		}
		if(MainFragmentTabActivity.connectionService!=null)
			MainFragmentTabActivity.connectionService.setListener(this);
	}

	/**
	 * Gives every subclass at least one onEventMainThread method; subclasses add overloads for
	 * their own event types.
	 */
	public void onEventMainThread(BaseBean bean)
	{
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onStop()
	{
		// Asks AppUtils to cancel this activity's requests when it stops, before the superclass
		// call.
		AppUtils.cancelRequests(this);
		super.onStop();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(MainFragmentTabActivity.connectionService!=null)
			MainFragmentTabActivity.connectionService.setListener(this);
		MobclickAgent.onPageStart(simpleName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if(MainFragmentTabActivity.connectionService!=null)
			MainFragmentTabActivity.connectionService.clearListener();
		MobclickAgent.onPageEnd(simpleName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onConnectionChanged(boolean isConnection)
	{
		Logger.info(logTag, "In OnConnectionChange isConnection = " + isConnection);
		if (isConnection)
			Toast.makeText(this, "网络已连接", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, "网络断开", Toast.LENGTH_SHORT).show();
	}
}
