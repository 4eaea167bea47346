/*
 * Maps one pool record from JSON into public String fields, one per known key. The JSON uses
 * snake_case names except endRow, staRow and pK, and the key id lands in recordId, so renaming a
 * field or key means checking both sides. Every value, including times and row numbers, is kept as
 * the raw string, and absent keys leave fields null. CompanySureOrder builds one of these through
 * CREATOR when its JSON nests an autoSendOrderPool object.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoSendOrderPool extends BaseBean {
    /**
     * Factory used by CompanySureOrder to turn its nested pool object into this type.
     */
    public static final JsonCreator.BeanFactory CREATOR = new AutoSendOrderPoolFactory();

    /** 品牌码   */
    public String brandCode;

    /** 车辆类型 */
    public String carType;

    /** 创建时间 */
    public String createTime;

    /** 删除状态  */
    public String deleteState;

    /** 结束行 */
    public String endRow;

    /** 结束时间 */
    public String endTime;

    /** 变速箱类型编码 */
    public String gearCode;

    /** 主键 */
    public String recordId;

    /**
     * Filled from the JSON key ember_id.
     */
    public String emberId;

    /** 最后一次操作时间  */
    public String optTime;

    /** 订单号 */
    public String orderId;

    /**
     * Filled from the short JSON key pK, not from a snake_case name.
     */
    public String primaryKey;

    /** 还车地址编码 */
    public String returnAddressCode;

    /** 座位数 */
    public String seating;

    /** 发送状态  */
    public String sendState;

    /** 车系编码 */
    public String serialCode;

    /** 起始行 */
    public String staRow;

    /** 开始时间  */
    public String startTime;

    /** 取车地址编码 */
    public String takeAddressCode;

    /** 车辆类型名称 */
    public String carTypeName;

    public AutoSendOrderPool(JSONObject jo) throws JSONException {
        parseJson(jo);
    }

    /**
     * Each key is copied only when present, with no conversion or validation, so callers must
     * parse times, states and row numbers themselves.
     */
    private void parseJson(JSONObject jo) throws JSONException {
        if(jo.has("brand_code"))
        brandCode = jo.getString("brand_code");

        if(jo.has("car_type"))
         carType = jo.getString("car_type");

        if(jo.has("create_time"))
        createTime = jo.getString("create_time");

        if(jo.has("delete_state"))
        deleteState = jo.getString("delete_state");

        if(jo.has("endRow"))
        endRow = jo.getString("endRow");

        if(jo.has("end_time"))
        endTime = jo.getString("end_time");

        if(jo.has("gear_code"))
        gearCode = jo.getString("gear_code");

        // The JSON key id is stored under recordId, not under a field named id.
        if(jo.has("id"))
        recordId = jo.getString("id");

        if(jo.has("ember_id"))
        emberId = jo.getString("ember_id");

        if(jo.has("opt_time"))
        optTime = jo.getString("opt_time");

        if(jo.has("order_id"))
        orderId = jo.getString("order_id");

        if(jo.has("pK"))
        primaryKey = jo.getString("pK");

        if(jo.has("return_address_code"))
        returnAddressCode = jo.getString("return_address_code");

        if(jo.has("seating"))
        seating = jo.getString("seating");

        if(jo.has("send_state"))
        sendState = jo.getString("send_state");

        if(jo.has("serial_code"))
        serialCode = jo.getString("serial_code");

        if(jo.has("staRow"))
        staRow = jo.getString("staRow");

        if(jo.has("start_time"))
        startTime = jo.getString("start_time");

        if(jo.has("take_address_code"))
        takeAddressCode = jo.getString("take_address_code");

        if(jo.has("car_type_name"))
        carTypeName = jo.getString("car_type_name");

    }
}
