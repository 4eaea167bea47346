// Stand-in for the Baidu Map SDK's BaiduMap: keeps its markers, its centre and the my-location data,
// and calls the app's marker-click and touch listeners. Nothing is drawn.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng target;
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private MyLocationConfiguration locationConfiguration;
	private OnMarkerClickListener markerClickListener;
	private OnMapTouchListener mapTouchListener;

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (!enabled) {
			locationData = null;
		}
	}

	public void setMyLocationData(MyLocationData data) {
		if (myLocationEnabled) {
			locationData = data;
		}
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public void setMapStatus(MapStatusUpdate update) {
		target = update.target;
	}

	/**
	 * The centre moves at once with no animation, so getTarget shows the new centre straight after
	 * the call.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		target = update.target;
	}

	/** The markers on the map now, in the order they were added. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** The centre of the map, or null before the first status update. */
	public LatLng getTarget() {
		return target;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/** A tap on a marker: the app's listener gets it when the marker is on the map. */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markers.contains(marker)
				&& markerClickListener.onMarkerClick(marker);
	}

	void touched(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
	}
}
