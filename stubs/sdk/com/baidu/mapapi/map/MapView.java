// Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout holding a BaiduMap, with a map surface,
// a logo and zoom controls as its children; a touch on it goes to the map's touch listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context));
		TextView logo = new TextView(context);
		logo.setText("百度地图");
		addView(logo);
		addView(new ZoomControls(context));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	/**
	 * Every touch is consumed and sent to the touch listener; unlike the SDK, nothing pans or
	 * zooms.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.touched(event);
		return true;
	}
}
