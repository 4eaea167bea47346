/*
 * Turns a city's station-list reply into map and list updates on OverlayActivity. The body is
 * parsed into ChargingStation items. Failed results go to ErrorHandler, and an empty list shows a
 * toast and returns to the saved location. A non-empty list either refills the activity's shared
 * stations list or only pans the Baidu map, depending on replaceList.
 */
package com.drabera.urent;

import com.android.volley.Response;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.ResponseParser;
import com.elvalia.ApiResult;
import com.elvalia.ChargingStation;
import com.tools.AppUtils;

import java.util.ArrayList;

class CityStationResponseListener implements Response.Listener<String> {
    final OverlayActivity activity;
    final boolean animate;
    final boolean replaceList;

    /**
     * Parameter order is replaceList then animate, unlike the field order. Swapping them at a call
     * site still compiles.
     */
    CityStationResponseListener(OverlayActivity activity, boolean replaceList, boolean animate) {
        this.activity = activity;
        this.replaceList = replaceList;
        this.animate = animate;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        ApiResult result = ResponseParser.parseResponse(this.activity, response, ChargingStation.CREATOR);
        // Null and non-success results both go to ErrorHandler, and the stations list and map are
        // left unchanged.
        if (result == null || !result.isSuccess()) {
            ErrorHandler.handleResult(this.activity, result);
            return;
        }
        // This raw cast assumes getData holds the list parsed with ChargingStation.CREATOR.
        ArrayList<ChargingStation> chargingStations = (ArrayList) result.getData();
        if (chargingStations == null || chargingStations.size() <= 0) {
            AppUtils.showToastMessage(this.activity, "该城市没有电站");
            this.activity.showSavedLocation();
        } else if (this.replaceList) {
            // The list is cleared and refilled in place rather than replaced. animate is used only
            // for sorting.
            this.activity.stations.clear();
            this.activity.stations.addAll(chargingStations);
            this.activity.showSavedLocation();
            this.activity.sortStationsAndRefresh(this.animate);
        } else {
            // Without replaceList only the first station matters: the map animates to its
            // coordinates and the stations list keeps its old contents.
            ChargingStation station = chargingStations.get(0);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(station.getLatitude(), station.getLongitude()));
            this.activity.baiduMap.animateMapStatus(update);
        }
    }
}
