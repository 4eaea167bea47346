/*
 * Carries one message: its text, title, type, related order id and payment amount, read from a
 * JSONObject whose keys share the field names. It has no CREATOR factory, and it offers a
 * no-argument constructor, so instances can also be built empty and filled through the public
 * fields.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfo extends BaseBean {

    public String msgInfo;

    public String msgTitle;
    /**
     * 消息类型
     */
    public String msgType;

    public String orderId;

    public String payFee;

    /**
     * Leaves every field null for callers that set values directly.
     */
    public MessageInfo() {
    }

    public MessageInfo(JSONObject jsonObject) throws JSONException {
        parseJson(jsonObject);
    }

    /**
     * Absent keys keep their field null, and no value is checked or converted.
     */
    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("msgInfo"))
            this.msgInfo = jsonObject.getString("msgInfo");

        if (jsonObject.has("msgTitle"))
            this.msgTitle = jsonObject.getString("msgTitle");

        if (jsonObject.has("msgType"))
            this.msgType = jsonObject.getString("msgType");

        if (jsonObject.has("orderId"))
            this.orderId = jsonObject.getString("orderId");

        if (jsonObject.has("payFee"))
            this.payFee = jsonObject.getString("payFee");
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayFee() {
        return payFee;
    }

}
