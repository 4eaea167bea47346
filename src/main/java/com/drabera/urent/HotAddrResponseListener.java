/*
 * Parses the hot-address reply into the activity's addressList and triggers the distance sort. On
 * code "200" it picks the back or borrow array according to isBack, reads the optional time
 * limits, rebuilds the list from each entry and calls sortByDistance. Any other code shows the
 * server's datas message. The parsed list and limits are left on HotAddrSelectActivity, where the
 * item click handler reads them.
 */
package com.drabera.urent;

import com.drabera.urent.pojo.Address;
import com.tools.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotAddrResponseListener implements com.android.volley.Response.Listener<String> {
    final HotAddrSelectActivity activity;

    HotAddrResponseListener(HotAddrSelectActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        if(activity.loadingDialog!=null)
            activity.loadingDialog.dismiss();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            if("200".equals(jsonObject.getString("code"))){
                JSONArray jsArray;
                if(activity.isBack){
                    jsArray = jsonObject.getJSONObject("datas").getJSONArray("back");
                }else
                    jsArray = jsonObject.getJSONObject("datas").getJSONArray("borrow");
                //先判断接车点和还车点的时间限制
                activity.endTimeLimited=false;
                // The limits are reset first, so a reply that lacks them does not keep the
                // previous values.
                activity.startTimeLimited=false;
                activity.endTimeLimit="";
                activity.startTimeLimit="";
                JSONObject jsDatas = jsonObject.getJSONObject("datas");
                // Each pair is read in its own try; if isStartTimeLimit is present but
                // startTimeLimit is missing, the flag stays set and the string stays empty.
                try{
                    activity.startTimeLimited = jsDatas.getBoolean("isStartTimeLimit");
                    activity.startTimeLimit = jsDatas.getString("startTimeLimit");
                }catch (Exception ignored){}
                try{
                    activity.endTimeLimited = jsDatas.getBoolean("isEndTimeLimit");
                    activity.endTimeLimit = jsDatas.getString("endTimeLimit");
                }catch (Exception ignored){}

                // Because the list is cleared before the loop, a failed parse leaves only the
                // entries read so far.
                activity.addressList.clear();
                for(int i=0;i<jsArray.length();i++){
                    JSONObject jsObj = jsArray.getJSONObject(i);
                    // chargeFee keeps -1 when charge_fee is absent or cannot be read as a number.
                    double chargeFee = -1;
                    // The defaults are taken from MyApplication's stored latitude and longitude.
                    Double latitude = MyApplication.latitude;
                    Double longitude = MyApplication.longitude;
                    try{
                        // zuobiao is split on commas into latitude then longitude; for example,
                        // "31.2,121.4" gives 31.2 and 121.4. Fewer than two parts keeps the
                        // current location's coordinates.
                        if(jsObj.has("zuobiao")){
                            String zuobiao = jsObj.getString("zuobiao");
                            String[] strArray;
                            strArray = zuobiao.split(",");
                            if(strArray.length >= 2){
                                latitude = Double.valueOf(strArray[0]);
                                longitude = Double.valueOf(strArray[1]);
                            }
                        }
                        // charge_fee is read after the coordinates in the same try, so a bad
                        // coordinate such as "abc,1" also skips the fee, which stays -1.
                        chargeFee = jsObj.getDouble("charge_fee");
                    }catch(Exception ignored){}
                    // areaCode, areaName and detail are required; a missing one ends parsing here,
                    // with the list partly filled; the catch below still sorts and shows it.
                    activity.addressList.add(
                            new Address(jsObj.getString("areaCode"), jsObj.getString("areaName"), jsObj.getString("detail"), chargeFee,latitude,longitude)
                    );
                }
                activity.sortByDistance();
            }else{
                // If datas is missing here, the JSONException goes to the catch, which still sorts
                // the current list.
                AppUtils.showToastMessage(activity.getApplicationContext(),jsonObject.getString("datas"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.sortByDistance();
        }

    }
}
