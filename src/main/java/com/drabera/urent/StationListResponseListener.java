/*
 * Loads the charging-station list for the station screen by parsing the reply with
 * ChargingStation.CREATOR. On success, allStations and stations are both replaced with the result
 * and the adapter is notified. An empty or null list clears both and shows a no-stations toast. A
 * failed result goes to ErrorHandler.
 */
package com.drabera.urent;

import java.util.ArrayList;

import com.android.volley.Response;
import com.elvalia.ApiResult;
import com.elvalia.ChargingStation;
import com.drabera.urent.image.ErrorHandler;
import com.drabera.urent.image.ResponseParser;
import com.tools.AppUtils;

class StationListResponseListener implements Response.Listener<String> {
    final StationListActivity activity;

    StationListResponseListener(StationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ApiResult apiResult = ResponseParser.parseResponse(activity, response, ChargingStation.CREATOR);
        if (apiResult != null && apiResult.isSuccess()) {
            ArrayList stationList = (ArrayList) apiResult.getData();
            if (stationList != null && stationList.size() > 0) {
                // Both lists are filled from the same data, so they hold identical items when
                // notifyDataSetChanged runs.
                activity.allStations.clear();
                activity.allStations.addAll(stationList);
                activity.stations.clear();
                activity.stations.addAll(stationList);
                activity.adapter.notifyDataSetChanged();
            } else {
                // Clearing here keeps the stations of an earlier reply from remaining on screen
                // after a reply that has none.
                activity.allStations.clear();
                activity.stations.clear();
                activity.adapter.notifyDataSetChanged();
                AppUtils.showToastMessage(activity,"该城市没有电站");
            }
        } else {
            ErrorHandler.handleResult(activity, apiResult);
        }
    }
}
