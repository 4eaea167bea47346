/*
 * Holds one recharge option or record. It can be built from a sale price alone, from a display
 * string alone, or from a JSON object. The JSON path copies each known key only when it is
 * present. The adapter tells parsed records from string-built ones by whether id is set.
 * RechargePayment sends salePrice as the amount to charge.
 */
package com.wallet.money.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecord extends BaseBean {
    private String rechargeAmount;
    private String id;

    private String comment;
    private String createTime;
    private String isEffective;
    private double salePrice;

    /**
     * Sets only salePrice; rechargeAmount and id stay null.
     */
    public RechargeRecord(double mSalePrice) {
        this.salePrice = mSalePrice;
    }

    /**
     * Sets only the display text; with id left null, RechargeAdapter shows this text without the
     * unit suffix.
     */
    public RechargeRecord(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public RechargeRecord(JSONObject json) throws JSONException {
        super();
        parseFields(json);
    }

    public static final JsonCreator.BeanFactory FACTORY = new RechargeRecordFactory();

    /**
     * Missing keys keep their defaults: null for strings and 0.0 for salePrice.
     */
    private void parseFields(JSONObject json) throws JSONException {
        if (json.has("rechargeAmount")) {
            rechargeAmount = json.getString("rechargeAmount");
        }
        if (json.has("id")) {
            id = json.getString("id");
        }
        if (json.has("comment")) {
            comment = json.getString("comment");
        }
        if (json.has("createTime")) {
            createTime = json.getString("createTime");
        }
        if (json.has("isEffective")) {
            isEffective = json.getString("isEffective");
        }
        if (json.has("salePrice")) {
            // salePrice is read as a number; getDouble raises JSONException when the value cannot
            // be converted.
            salePrice = json.getDouble("salePrice");
        }
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getId() {
        return id;
    }

    public double getSalePrice() {
        return salePrice;
    }
}
