/*
 * Parses one company confirmation order from JSON into public String fields and, when present, a
 * nested AutoSendOrderPool built through that class's CREATOR. COMPANY_SURE_PATH is the relative
 * request path for these records, ending in a question mark for appended parameters. Absent keys
 * leave fields null, except carNo, which starts as an empty string.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanySureOrder extends BaseBean {
    public static final JsonCreator.BeanFactory CREATOR = new CompanySureOrderFactory();

    public static String COMPANY_SURE_PATH = "web/auToSendOrder/queryForAutoOrderCompanySure.ihtml?";

    /** 订单号  */
    public String orderId;

    /** 创建时间 */
    public String createTime;

    /** 最后一次操作时间 */
    public String optTime;

    /** 公司确认状态  */
    public String sureState;

    /** 日均价格 */
    public String avgPrice;

    public String leaseId;

    /** 企业名称 */
    public String companyName;

    /** 车牌号 */
    public String carNo = "";

    /** 总价格 */
    public String totalFee;

    public String carName;

    public String carPic;

    /** 变速箱类型名称 */
    public String gearName;

    /** 自动派单记录   */
    public AutoSendOrderPool autoSendOrderPool;

    public CompanySureOrder(JSONObject jo) throws JSONException {
        parseJson(jo);
    }

    private void parseJson(JSONObject jo) throws JSONException {

        // Keys are snake_case, and each is copied only when present.
        if(jo.has("order_id"))
            orderId = jo.getString("order_id");

        if(jo.has("create_time"))
            createTime = jo.getString("create_time");

        if(jo.has("opt_time"))
            optTime = jo.getString("opt_time");

        if(jo.has("sure_state"))
            sureState = jo.getString("sure_state");

        if(jo.has("avg_price"))
            avgPrice = jo.getString("avg_price");

        if(jo.has("lease_id"))
            leaseId = jo.getString("lease_id");

        if(jo.has("company_name"))
            companyName = jo.getString("company_name");

        // If car_no is absent, carNo keeps its empty-string default instead of becoming null.
        if(jo.has("car_no"))
            carNo = jo.getString("car_no");

        if(jo.has("total_fee"))
            totalFee = jo.getString("total_fee");

        if(jo.has("car_name"))
            carName = jo.getString("car_name");

        if(jo.has("car_pic"))
            carPic = jo.getString("car_pic");

        if(jo.has("gear_name"))
            gearName = jo.getString("gear_name");

        // optJSONObject returns null when the key is missing or not an object, and
        // autoSendOrderPool then stays null. The cast holds because AutoSendOrderPool's factory
        // constructs an AutoSendOrderPool.
        JSONObject pool = jo.optJSONObject("autoSendOrderPool");
        if(pool != null)
            autoSendOrderPool = (AutoSendOrderPool) AutoSendOrderPool.CREATOR.createFromJSONObject(pool);
    }

    public AutoSendOrderPool getAutoSendOrderPool() {
        return autoSendOrderPool;
    }
}
