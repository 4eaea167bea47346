/*
 * Success callback for the city list request. It parses the reply into NewEnergyCity beans, copies
 * them into CityManager.cityList, and refreshes SelectCityActivity's adapter when that activity is
 * the context.
 */
package com.drabera.urent.image;

import android.content.Context;

import com.android.volley.Response;
import com.drabera.urent.SelectCityActivity;
import com.elvalia.ApiResult;
import com.elvalia.NewEnergyCity;

import java.util.ArrayList;

final class CityResponseListener
  implements Response.Listener<String>
{
  final Context context;

  CityResponseListener(Context context)
  {
    this.context = context;
  }

  @Override
  public void onResponse(String response)
  {
    ApiResult result = ResponseParser.parseResponse(this.context, response, NewEnergyCity.FACTORY);
    if ((result != null) && (result.isSuccess())) {
      ArrayList objs = (ArrayList) result.getData();
      // An empty or missing list keeps the previously loaded cities instead of clearing them, and
      // the adapter is still notified.
      if ((objs != null) && (objs.size() > 0)) {
        CityManager.cityList.clear();
        CityManager.cityList.addAll(objs);
      }
      if (this.context instanceof SelectCityActivity) {
        ((SelectCityActivity) this.context).adapter.notifyDataSetChanged();
      }
    }
  }
}
