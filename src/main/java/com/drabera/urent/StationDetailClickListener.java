/*
 * On each click, creates a new NaviPackDownloader for the station detail activity and starts
 * navigation to the activity's current station.
 */
package com.drabera.urent;

import android.view.View;

import com.drabera.urent.image.NaviPackDownloader;

class StationDetailClickListener implements View.OnClickListener {
	final NewEnegyStationDetailAcivity activity;
	StationDetailClickListener(NewEnegyStationDetailAcivity acivity)	{
		this.activity=acivity;
	}

	@Override
	public void onClick(View v) {
		final NaviPackDownloader downloader = new NaviPackDownloader(activity);
		downloader.startNavigation(activity.station, activity);
	}
}
