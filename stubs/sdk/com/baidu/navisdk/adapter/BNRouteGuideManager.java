// Stand-in for the Baidu Navigation SDK's BNRouteGuideManager: the guidance screen is a plain text naming
// the destination; back ends the guidance through the app's listener. There is no voice; the customized
// layer's items are kept, not drawn.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {
	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	public static class CustomizedLayerItem {
		public final double longitude;
		public final double latitude;
		public final BNRoutePlanNode.CoordinateType coordinateType;
		public final Drawable icon;
		public final int alignType;

		public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coordinateType,
				Drawable icon, int alignType) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.coordinateType = coordinateType;
			this.icon = icon;
			this.alignType = alignType;
		}
	}

	private static final BNRouteGuideManager instance = new BNRouteGuideManager();
	private OnNavigationListener listener;
	private List<CustomizedLayerItem> layerItems = new ArrayList<CustomizedLayerItem>();
	private boolean layerShown;

	public static BNRouteGuideManager getInstance() {
		return instance;
	}

	/**
	 * Gives a text view in place of the SDK's guidance screen, and each call resets the customized
	 * layer to empty and hidden.
	 */
	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		layerItems = new ArrayList<CustomizedLayerItem>();
		layerShown = false;
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
		TextView view = new TextView(activity);
		view.setText(route.isEmpty() ? "导航中" : "导航至 " + route.get(route.size() - 1).getName());
		return view;
	}

	/** No voice. */
	public void setVoiceModeInNavi(int mode) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		// Dropping the listener makes a later onBackPressed do nothing.
		listener = null;
	}

	public void onConfigurationChanged(Configuration config) {
	}

	/** Back ends the guidance (no confirmation is asked either way). */
	public void onBackPressed(boolean confirm) {
		if (listener != null) {
			listener.onNaviGuideEnd();
		}
	}

	/** Keeps the items of the customized layer (nothing is drawn). */
	public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
		layerItems = new ArrayList<CustomizedLayerItem>(items);
	}

	public void showCustomizedLayer(boolean show) {
		layerShown = show;
	}

	public List<CustomizedLayerItem> getCustomizedLayerItems() {
		return new ArrayList<CustomizedLayerItem>(layerItems);
	}

	public boolean isCustomizedLayerShown() {
		return layerShown;
	}
}
