/*
 * Holds one dated price entry from JSON: date, price and a general value, all strings copied only
 * when their keys exist. EnergyOrderDetail builds a list of these from its priceDetails array
 * through CREATOR.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceDetail extends BaseBean {


    public static final JsonCreator.BeanFactory CREATOR = new PriceDetailFactory();

    /**
     * 日期
     */
    private String date;

    private String general;

    /**
     * 价格
     */
    private String price;

    public PriceDetail(JSONObject jsonObject) throws JSONException {
        parseJson(jsonObject);
    }

    /**
     * A missing key leaves its field null; no field depends on another, so the read order does not
     * matter.
     */
    private void parseJson(JSONObject jsonObject) throws JSONException {

        if (jsonObject.has("date"))
            this.date = jsonObject.getString("date");

        if (jsonObject.has("general"))
            this.general = jsonObject.getString("general");

        if (jsonObject.has("price"))
            this.price = jsonObject.getString("price");

    }


    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }
}
