// Stand-in for the Baidu Map SDK's BitmapDescriptor: names the drawable a marker shows.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Holds no bitmap, so there is nothing to free. */
	public void recycle() {
	}
}
