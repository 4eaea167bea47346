/*
 * Hosts the BNRouteGuideManager guidance view and forwards every lifecycle callback, configuration
 * change and back press to that manager. The route node arrives in the routePlanNode extra. Each
 * resume sends message 1 to GuideMessageHandler, and showRouteMarker draws a marker for the node
 * on the custom layer.
 */
package com.drabera.urent;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRouteGuideManager.CustomizedLayerItem;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 诱导页面Activity
 */
public class BNGuideActivity extends BaseActivity
{
	private BNRoutePlanNode routePlanNode = null;

	private Handler handler = new GuideMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= 11)
		{
		}
		View view = null;
		// If the manager returns no view, no content view is set.
		view = BNRouteGuideManager.getInstance().onCreate(this, new NaviGuideListener(this));
		if (view != null)
		{
			setContentView(view);
		}
		BNRouteGuideManager.getInstance().setVoiceModeInNavi(0);
		Intent intent = getIntent();
		if (intent != null)
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				routePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
			}
		}
	}

	@Override
	public void onResume()
	{
		// The manager resumes before the superclass, while onPause pauses it after the superclass;
		// message 1 is sent on every resume, not only the first.
		BNRouteGuideManager.getInstance().onResume();
		super.onResume();
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}


	@Override
	public void onPause()
	{
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
	}

	@Override
	protected void onDestroy()
	{
		BNRouteGuideManager.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		BNRouteGuideManager.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so whether back leaves this screen is up to the manager.
		BNRouteGuideManager.getInstance().onBackPressed(false);
	}

	final void showRouteMarker()
	{
		List<CustomizedLayerItem> customizedLayerItems = new ArrayList<CustomizedLayerItem>();
		// With no node, no marker list is set, but the custom layer is still switched on.
		if (routePlanNode != null)
		{
			CustomizedLayerItem item = new CustomizedLayerItem(routePlanNode.getLongitude(), routePlanNode.getLatitude(),
					routePlanNode.getCoordinateType(), getResources().getDrawable(R.drawable.station_busy), 1);
			customizedLayerItems.add(item);
			BNRouteGuideManager.getInstance().setCustomizedLayerItems(customizedLayerItems);
		}
		BNRouteGuideManager.getInstance().showCustomizedLayer(true);
	}
}
