/*
 * Builds a vehicle description from a JSON object by copying each recognised key into the field of
 * the same name, so a CarInfo is filled once in its constructor and afterwards only read through
 * getters. Absent keys leave strings null, quantity 0 and both time-limit flags false.
 * CarInfoCreator, reached through CREATOR, is the factory path into the same constructor.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfo extends BaseBean {
    private String brandCode;
    private String brandName;
    private String carName;
    private String serialCode;
    private String serialName;
    private String carType;                 // {非必传}车型编码
    private String carTypeName;             // {非必传}车型名称
    private String seating;                 // {非必传}座位数
    private String carNo;                   // {非必传}车牌号
    private String carPrice;                // {非必传}车型价格
    private String carPic;
    private String gearCode;                // {非必传}变速箱编码
    private String gearName;                // {非必传}变速箱名称
    private String displacement;            // {非必传}发动机排量
    private String leaseNo;
    private String leaseName;               // {非必传}租赁公司名称
    private int quantity;                 // {非必传}该车型的可租赁数量
    /**
     * Each flag and its matching limit string are read from separate keys; nothing here checks
     * that they agree.
     */
    private boolean isStartTimeLimit;
    private boolean isEndTimeLimit;
    /**
     * Kept as the raw JSON string; no date parsing or validation happens in this class.
     */
    private String startTimeLimit;
    private String endTimeLimit;

    public static final JsonCreator.BeanFactory CREATOR = new CarInfoCreator();

    public CarInfo(JSONObject jsonObject) throws JSONException {
        parseFields(jsonObject);
    }

    /**
     * Each key is tested with has() before its getter, so a missing key keeps the field default
     * instead of throwing. A present value that cannot be read as the requested type makes the
     * getter throw JSONException, which leaves the constructor, so no CarInfo is built.
     */
    private void parseFields(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("startTimeLimit")) {
            startTimeLimit = jsonObject.getString("startTimeLimit");
        }
        if (jsonObject.has("endTimeLimit")) {
            endTimeLimit = jsonObject.getString("endTimeLimit");
        }
        if (jsonObject.has("brandCode")) {
            brandCode = jsonObject.getString("brandCode");
        }
        if (jsonObject.has("brandName")) {
            brandName = jsonObject.getString("brandName");
        }
        if (jsonObject.has("carName")) {
            carName = jsonObject.getString("carName");
        }
        if (jsonObject.has("isEndTimeLimit")) {
            // org.json getBoolean also accepts the strings "true" and "false", ignoring case.
            isEndTimeLimit = jsonObject.getBoolean("isEndTimeLimit");
        }
        if (jsonObject.has("isStartTimeLimit")) {
            isStartTimeLimit = jsonObject.getBoolean("isStartTimeLimit");
        }
        if (jsonObject.has("carPic")) {
            carPic = jsonObject.getString("carPic");
        }
        if (jsonObject.has("carType")) {
            carType = jsonObject.getString("carType");
        }
        if (jsonObject.has("carTypeName")) {
            carTypeName = jsonObject.getString("carTypeName");
        }
        if (jsonObject.has("displacement")) {
            displacement = jsonObject.getString("displacement");
        }
        if (jsonObject.has("gearCode")) {
            gearCode = jsonObject.getString("gearCode");
        }
        if (jsonObject.has("gearName")) {
            gearName = jsonObject.getString("gearName");
        }
        if (jsonObject.has("seating")) {
            seating = jsonObject.getString("seating");
        }
        if (jsonObject.has("serialCode")) {
            serialCode = jsonObject.getString("serialCode");
        }
        if (jsonObject.has("serialName")) {
            serialName = jsonObject.getString("serialName");
        }
        if (jsonObject.has("carNo")) {
            carNo = jsonObject.getString("carNo");
        }
        if (jsonObject.has("carPrice")) {
            carPrice = jsonObject.getString("carPrice");
        }
        if (jsonObject.has("quantity")) {
            // getInt accepts numbers and numeric strings; a fractional value such as 2.7 becomes
            // 2.
            quantity = jsonObject.getInt("quantity");
        }
        if (jsonObject.has("leaseName")) {
            leaseName = jsonObject.getString("leaseName");
        }
        if (jsonObject.has("leaseNo")) {
            leaseNo = jsonObject.getString("leaseNo");
        }
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getCarName() {
        return carName;
    }

    /**
     * Null when the optional carNo key was not sent.
     */
    public String getCarNo() {
        return carNo;
    }

    public String getCarPic() {
        return carPic;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getGearName() {
        return gearName;
    }

    /**
     * False both when the JSON said false and when isEndTimeLimit was absent.
     */
    public boolean isEndTimeLimit() {
        return isEndTimeLimit;
    }

    public boolean isStartTimeLimit() {
        return isStartTimeLimit;
    }

    public String getLeaseName() {
        return leaseName;
    }

    public String getLeaseNo() {
        return leaseNo;
    }

    /**
     * Zero both for an explicit 0 and for a missing quantity key; callers cannot tell the two
     * apart.
     */
    public int getQuantity() {
        return quantity;
    }

    public String getSeating() {
        return seating;
    }

    /**
     * Null when startTimeLimit was absent, regardless of isStartTimeLimit.
     */
    public String getStartTimeLimit() {
        return startTimeLimit;
    }

    public String getEndTimeLimit() {
        return endTimeLimit;
    }
}
