/*
 * Parses a station-list reply with ResponseParser and NewEnegyStationItem.ENTITY_CREATOR. When the
 * list has rows, it replaces the activity's stations and shows the list; an unsuccessful result
 * goes to ErrorHandler.
 */
package com.drabera.urent;

import android.view.View;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.drabera.urent.pojo.NewEnegyStationItem;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.ResponseParser;

import java.util.List;

class StationResponseListener implements Response.Listener<String>	{
	final NewEnegyStationDetailAcivity activity;
	StationResponseListener(NewEnegyStationDetailAcivity acivity)	{
		this.activity=acivity;
	}
	
	@Override
	public void onResponse(String response) {
		ApiResult result = ResponseParser.parseResponse(activity, 
				response, NewEnegyStationItem.ENTITY_CREATOR);
		if(result != null && result.isSuccess()) {
			List<NewEnegyStationItem> list = (List<NewEnegyStationItem>)result.getData();
			// An empty successful list keeps the old stations and the container's visibility as
			// they were.
			if(list.size() > 0) {
				activity.stations.clear();
				activity.stations.addAll(list);
				activity.adapter.notifyDataSetChanged();
				activity.stationListContainer.setVisibility(View.VISIBLE);
			}
		} else {
            // result may be null here, and ErrorHandler receives it unchanged.
            ErrorHandler.handleResult(activity, result);	
		}
	}
}
