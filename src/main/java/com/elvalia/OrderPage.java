/*
 * Builds one page of orders from a JSON object: count, pageNo and pageSize are copied when
 * present, and each object in the data array becomes an EnergyOrderItem through
 * EnergyOrderItem.CREATOR, appended in array order.
 */
package com.elvalia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPage extends BaseBean {
    private int pageNo;
    private int pageSize;
    private int count;

    /**
     * getItems returns this same list, not a copy.
     */
    private List<EnergyOrderItem> items = new ArrayList<EnergyOrderItem>();
    public static final JsonCreator.BeanFactory CREATOR = new OrderPageCreator();

    public OrderPage(JSONObject jsObj)throws JSONException{
        parseFields(jsObj);
    }
    private void parseFields(JSONObject jsObj) throws JSONException{
        if(jsObj.has("count")){
            count =jsObj.getInt("count");
        }
        if(jsObj.has("pageNo")){
            pageNo =jsObj.getInt("pageNo");
        }
        if(jsObj.has("pageSize")){
            pageSize =jsObj.getInt("pageSize");
        }

        // optJSONArray yields null when data is missing or is not an array, so both cases end with
        // an empty list instead of an exception.
        JSONArray dataArray =jsObj.optJSONArray("data");
        if(dataArray != null && dataArray.length()>0){
            for (int i = 0; i <dataArray.length(); i++) {
                // An element that is not an object makes getJSONObject throw, which aborts the
                // whole page.
                JSONObject item =dataArray.getJSONObject(i);
                BaseBean result = (BaseBean) EnergyOrderItem.CREATOR.createFromJSONObject(item);
                if (result instanceof EnergyOrderItem){
                    EnergyOrderItem energyOrderItem =(EnergyOrderItem)result;
                    items.add(energyOrderItem);
                }
            }
        } else {
            items.clear();
        }
    }


    public int getCount() {
        return count;
    }
    public List<EnergyOrderItem> getItems() {
        return items;
    }
}
