/*
 * Parses one car model from a search result. The constructor delegates to parseJson, which copies
 * each present key into its field with getString, and the getters return the stored strings
 * unchanged.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One car model from a search result. Every attribute, including seat count, displacement and
 * prices, is stored as the raw string, so callers parse numbers themselves.
 */
public class SearchCarModel extends BaseBean {

    /**
     * Used by CarSearchResult for each element of its "datas" array.
     */
    public static final JsonCreator.BeanFactory CREATOR = new SearchCarModelFactory();

    /** 品牌码 */
    private String brandCode;

    /** 品牌名称 */
    private String brandName;

    /** 车款名称 */
    private String carName;

    /** 车款图片路径 */
    private String carPic;

    /** 车辆类型 */
    private String carType;

    /** 车辆类型名称 */
    private String carTypeName;

    /** 车辆排量 */
    private String displacement;

    /** 变速箱类型编码 */
    private String gearCode;

    /** 变速箱类型名称 */
    private String gearName;

    /** 车辆座位数 */
    private String seating;

    /** 车系号 */
    private String serialCode;

    /** 车系名称 */
    private String serialName;

    /** 指导价 */
    private String vagPrice;

    /** 最小价格 */
    private String carMinPrice;

    /** 最大价格 */
    private String carMaxPrice;

    /**
     * Any JSONException from the input propagates, so no partly parsed model is returned.
     */
    public SearchCarModel(JSONObject jsonObject) throws JSONException {
        parseJson(jsonObject);
    }

    /**
     * The JSON keys match the field names one to one, and a missing key leaves its field null. The
     * order of the checks has no effect because each key fills a separate field.
     */
    private void parseJson(JSONObject jo) throws JSONException {

        // Checking has() first avoids the JSONException that getString throws on a missing key, so
        // only keys that are present are read.
        if (jo.has("brandCode"))
            brandCode = jo.getString("brandCode");
        if (jo.has("brandName"))
            brandName = jo.getString("brandName");
        if (jo.has("carName"))
            carName = jo.getString("carName");
        if (jo.has("carPic"))
            carPic = jo.getString("carPic");
        if (jo.has("carType"))
            carType = jo.getString("carType");
        if (jo.has("carTypeName"))
            carTypeName = jo.getString("carTypeName");
        if (jo.has("displacement"))
            displacement = jo.getString("displacement");
        if (jo.has("gearCode"))
            gearCode = jo.getString("gearCode");
        if (jo.has("gearName"))
            gearName = jo.getString("gearName");
        if (jo.has("seating"))
            seating = jo.getString("seating");
        if (jo.has("serialCode"))
            serialCode = jo.getString("serialCode");
        if (jo.has("serialName"))
            serialName = jo.getString("serialName");
        // The price range and guide price stay text, for example "150" and "300"; a caller
        // comparing prices must parse them and handle null.
        if (jo.has("carMinPrice"))
            carMinPrice = jo.getString("carMinPrice");
        if (jo.has("carMaxPrice"))
            carMaxPrice = jo.getString("carMaxPrice");
        if (jo.has("vagPrice"))
            vagPrice = jo.getString("vagPrice");
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarPic() {
        return carPic;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getGearCode() {
        return gearCode;
    }

    public String getGearName() {
        return gearName;
    }

    public String getSeating() {
        return seating;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public String getSerialName() {
        return serialName;
    }

    /**
     * Like every getter here, this returns the raw string or null; no getter parses or formats.
     */
    public String getVagPrice() {
        return vagPrice;
    }
}
