/*
 * Holds the detail of one energy order as read from JSON: vehicle and rental period, renter
 * details, money figures and two nested lists. Scalar values are all kept as strings and copied
 * only when their key exists. The charges array becomes ProductItem objects and the priceDetails
 * array becomes PriceDetail objects, each built through that class's CREATOR, so the nested JSON
 * must match what those factories read. Getters expose the values, and toString prints most scalar
 * fields but neither list.
 */
package com.elvalia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能源订单详情实体
 */
public class EnergyOrderDetail extends BaseBean {

    /**
     * Factory for code that builds beans through JsonCreator.BeanFactory.
     */
    public static final JsonCreator.BeanFactory CREATOR = new EnergyOrderDetailFactory();

    /**
     * Order and trip fields, all strings and null when the reply omits them.
     */
    private String orderId;
    private String carTypeName;
    private String carTypeDetail;
    private String takeDate;
    private String returnDate;
    private String takeAddress;
    private String returnAddress;

    private String memberName;
    private String phone;
    private String idCard;

    /**
     * Day count and amounts stay as the server's strings; no arithmetic is done on them here.
     */
    private String day;
    private String rent;
    private String rentDeposit;
    private String illegalDeposit;
    private String coupons;
    private String vouchers;
    private String price;
    private String carTypeImage;

    /**
     * Both lists start empty rather than null, so their getters return an empty list when the
     * reply has no such array.
     */
    private List<ProductItem> charges = new ArrayList<>();
    private List<PriceDetail> priceDetails = new ArrayList<>();

    /**
     * Parsing runs entirely in the constructor, so a JSONException from any nested element aborts
     * the whole object.
     */
    public EnergyOrderDetail(JSONObject jsonObject) throws JSONException {
        parseJson(jsonObject);
    }

    private void parseJson(JSONObject jsonObject) throws JSONException {
        // 订单号
        if (jsonObject.has("orderId"))
            this.orderId = jsonObject.getString("orderId");

        // 车型
        if (jsonObject.has("carTypeName"))
            this.carTypeName = jsonObject.getString("carTypeName");

        // 车型描述
        if (jsonObject.has("carTypeDetail"))
            this.carTypeDetail = jsonObject.getString("carTypeDetail");

        // 取车时间
        if (jsonObject.has("takeDate"))
            this.takeDate = jsonObject.getString("takeDate");

        // 还车时间
        if (jsonObject.has("returnDate"))
            this.returnDate = jsonObject.getString("returnDate");

        // 取车地址
        if (jsonObject.has("takeAddress"))
            this.takeAddress = jsonObject.getString("takeAddress");

        // 还车地址
        if (jsonObject.has("returnAddress"))
            this.returnAddress = jsonObject.getString("returnAddress");

        // 租车人姓名
        if (jsonObject.has("memberName"))
            this.memberName = jsonObject.getString("memberName");

        // 租车人手机号码
        if (jsonObject.has("phone"))
            this.phone = jsonObject.getString("phone");

        // 租车人身份证
        if (jsonObject.has("idCard"))
            this.idCard = jsonObject.getString("idCard");

        // 租车天数
        if (jsonObject.has("day"))
            this.day = jsonObject.getString("day");

        // 租金
        if (jsonObject.has("rent"))
            this.rent = jsonObject.getString("rent");

        // 租车押金
        if (jsonObject.has("rentDeposit"))
            this.rentDeposit = jsonObject.getString("rentDeposit");

        // 违章押金
        if (jsonObject.has("illegalDeposit"))
            this.illegalDeposit = jsonObject.getString("illegalDeposit");

        // 优惠劵
        if (jsonObject.has("coupons"))
            this.coupons = jsonObject.getString("coupons");

        // 代金劵
        if (jsonObject.has("vouchers"))
            this.vouchers = jsonObject.getString("vouchers");

        // 订单金额
        if (jsonObject.has("price"))
            this.price = jsonObject.getString("price");

        // 车型图片
        if (jsonObject.has("carTypeImage"))
            this.carTypeImage = jsonObject.getString("carTypeImage");

        // 租车项
        JSONArray chargesArray = jsonObject.optJSONArray("charges");
        // Entries are appended in array order; getJSONObject throws JSONException if an element is
        // not an object.
        if (chargesArray != null && chargesArray.length() > 0) {
            for (int i = 0; i < chargesArray.length(); ++i) {
                JSONObject item = chargesArray.getJSONObject(i);
                BaseBean bean = (BaseBean) ProductItem.CREATOR.createFromJSONObject(item);
                // A factory result of another type is skipped, so charges can end up shorter than
                // the JSON array.
                if (bean instanceof ProductItem) {
                    charges.add((ProductItem) bean);
                }
            }
        } else {
            // A missing, non-array or empty charges value leaves the list empty.
            charges.clear();
        }

        // 价格明细
        JSONArray priceDetailsArray = jsonObject.optJSONArray("priceDetails");
        // Same pattern as charges, producing PriceDetail entries in array order.
        if (priceDetailsArray != null && priceDetailsArray.length() > 0) {
            for (int i = 0; i < priceDetailsArray.length(); ++i) {
                JSONObject item = priceDetailsArray.getJSONObject(i);
                BaseBean bean = (BaseBean) PriceDetail.CREATOR.createFromJSONObject(item);
                if (bean instanceof PriceDetail) {
                    priceDetails.add((PriceDetail) bean);
                }
            }
        } else {
            priceDetails.clear();
        }
    }


    public String getCarTypeImage() {
        return carTypeImage;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCarTypeDetail() {
        return carTypeDetail;
    }

    public String getTakeDate() {
        return takeDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getDay() {
        return day;
    }

    public String getRent() {
        return rent;
    }

    public String getRentDeposit() {
        return rentDeposit;
    }

    public String getIllegalDeposit() {
        return illegalDeposit;
    }

    public String getCoupons() {
        return coupons;
    }

    public String getVouchers() {
        return vouchers;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the list field itself, so changes made by the caller affect this object.
     */
    public List<ProductItem> getCharges() {
        return charges;
    }

    public List<PriceDetail> getPriceDetails() {
        return priceDetails;
    }

    @Override
    public String toString() {
        // Lists the scalar fields from orderId to price; carTypeImage and both lists are not part
        // of the text.
        return "NewEnergyOrderDetailBo{" +
                "orderId='" + orderId + '\'' +
                ", carTypeName='" + carTypeName + '\'' +
                ", carTypeDetail='" + carTypeDetail + '\'' +
                ", takeDate='" + takeDate + '\'' +
                ", returnDate='" + returnDate + '\'' +
                ", takeAddress='" + takeAddress + '\'' +
                ", returnAddress='" + returnAddress + '\'' +
                ", memberName='" + memberName + '\'' +
                ", phone='" + phone + '\'' +
                ", idCard='" + idCard + '\'' +
                ", day='" + day + '\'' +
                ", rent='" + rent + '\'' +
                ", rentDeposit='" + rentDeposit + '\'' +
                ", illegalDeposit='" + illegalDeposit + '\'' +
                ", coupons='" + coupons + '\'' +
                ", vouchers='" + vouchers + '\'' +
                ", price='" + price + '\'' +
                '}';
    }

}
