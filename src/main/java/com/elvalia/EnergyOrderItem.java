/*
 * Holds one rental order parsed from a JSON object, with one field per key of the same name. Every
 * value is read as a string except status, which is read as an int, and absent keys leave their
 * fields null or 0. OrderPage creates these through CREATOR, once per element of its data array.
 * The object is read-only afterwards and is exposed through getters and a toString dump of most
 * fields.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class EnergyOrderItem extends BaseBean {

    private String orderId; // 订单号
    /**
     * Read from the carCode key; it has no getter and is only visible through toString.
     */
    private String carCode;
    private String carPlate;
    private String carType; // 车型代码
    private String carId;
    /**
     * Person names here are free text from JSON; no format is enforced.
     */
    private String takePerson; // 取车人
    private String billPerson; // 结算人
    private String phone; // 联系电话
    private String takeAddress; // 取车地址
    private String returnAddress; // 还车地址
    /**
     * The only numeric field; getInt makes it 0 when the key is absent and still accepts a value
     * such as "3" sent as a string.
     */
    private int status; // 订单状态
    /**
     * Money amounts here and below stay strings, so this class does no rounding or numeric
     * conversion.
     */
    private String price; // 订单价格
    /**
     * Dates here and below are kept as received strings, with no parsing or time-zone handling.
     */
    private String takeDate; // 取车日期
    private String returnDate; // 还车日期
    /**
     * Read with getString, so it stays text; any test on it has to compare strings.
     */
    private String isMajor;
    /**
     * Taken verbatim from majorOrderNo; no link to another EnergyOrderItem is resolved here.
     */
    private String majorOrderNo;
    private String createDate; // 创建日期
    private String modifyPerson; // 修改人
    /**
     * Kept as text, so leading zeros or letters survive; nothing validates its form.
     */
    private String idCard; // 身份证号
    private String rentDeposit; // 租金保证金
    private String illegalDeposit; // 违章保证金
    private String rentalFee; // 租金
    /**
     * A day count kept as text; arithmetic on it needs an explicit parse by the caller.
     */
    private String day; // 天数
    private String realTakeDate; // 实际取车时间
    private String realReturnDate; // 实际还车时间
    private String merchantId; // 商户Id
    private String carTypeId; // 车型Id
    /**
     * One string as received from JSON; nothing splits or checks it.
     */
    private String images; // 车辆URL
    private String takeAddressId; // 取车地址ID
    private String returnAddressId; // 还车地址ID
    /**
     * Read from carTypeDetail and exposed by a getter, but left out of toString.
     */
    private String carTypeDetail;
    private String payCompany;

    /**
     * OrderPage calls this factory for each object in its data array.
     */
    public static final JsonCreator.BeanFactory CREATOR = new EnergyOrderItemCreator();

    public EnergyOrderItem(JSONObject jsonObject) throws JSONException {
        parseFields(jsonObject);
    }

    /**
     * Each read is guarded by has(), so missing keys keep their defaults, while a value the getter
     * cannot convert throws JSONException and aborts the whole object. The order of the checks
     * does not matter because every key writes its own field.
     */
    private void parseFields(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("takeAddressId")) {
            takeAddressId = jsonObject.getString("takeAddressId");
        }
        if (jsonObject.has("returnAddressId")) {
            returnAddressId = jsonObject.getString("returnAddressId");
        }
        if (jsonObject.has("orderId")) {
            orderId = jsonObject.getString("orderId");
        }
        if (jsonObject.has("carCode")) {
            carCode = jsonObject.getString("carCode");
        }
        if (jsonObject.has("carType")) {
            carType = jsonObject.getString("carType");
        }
        if (jsonObject.has("carPlate")) {
            carPlate = jsonObject.getString("carPlate");
        }
        if (jsonObject.has("carId")) {
            carId = jsonObject.getString("carId");
        }
        if (jsonObject.has("takePerson")) {
            takePerson = jsonObject.getString("takePerson");
        }
        if (jsonObject.has("billPerson")) {
            billPerson = jsonObject.getString("billPerson");
        }
        if (jsonObject.has("phone")) {
            phone = jsonObject.getString("phone");
        }
        if (jsonObject.has("takeAddress")) {
            takeAddress = jsonObject.getString("takeAddress");
        }
        if (jsonObject.has("returnAddress")) {
            returnAddress = jsonObject.getString("returnAddress");
        }
        if (jsonObject.has("status")) {
            // Fractional numbers are truncated by getInt, so 2.9 gives status 2.
            status = jsonObject.getInt("status");
        }
        if (jsonObject.has("price")) {
            price = jsonObject.getString("price");
        }
        if (jsonObject.has("takeDate")) {
            takeDate = jsonObject.getString("takeDate");
        }
        if (jsonObject.has("returnDate")) {
            returnDate = jsonObject.getString("returnDate");
        }
        if (jsonObject.has("isMajor")) {
            isMajor = jsonObject.getString("isMajor");
        }
        if (jsonObject.has("majorOrderNo")) {
            majorOrderNo = jsonObject.getString("majorOrderNo");
        }
        if (jsonObject.has("createDate")) {
            createDate = jsonObject.getString("createDate");
        }
        if (jsonObject.has("modifyPerson")) {
            modifyPerson = jsonObject.getString("modifyPerson");
        }
        if (jsonObject.has("idCard")) {
            idCard = jsonObject.getString("idCard");
        }
        if (jsonObject.has("rentDeposit")) {
            rentDeposit = jsonObject.getString("rentDeposit");
        }
        if (jsonObject.has("illegalDeposit")) {
            illegalDeposit = jsonObject.getString("illegalDeposit");
        }
        if (jsonObject.has("rentalFee")) {
            rentalFee = jsonObject.getString("rentalFee");
        }
        if (jsonObject.has("day")) {
            day = jsonObject.getString("day");
        }
        if (jsonObject.has("realTakeDate")) {
            realTakeDate = jsonObject.getString("realTakeDate");
        }
        if (jsonObject.has("realReturnDate")) {
            realReturnDate = jsonObject.getString("realReturnDate");
        }
        if (jsonObject.has("merchantId")) {
            merchantId = jsonObject.getString("merchantId");
        }
        if (jsonObject.has("carTypeId")) {
            carTypeId = jsonObject.getString("carTypeId");
        }
        if (jsonObject.has("images")) {
            images = jsonObject.getString("images");
        }
        if (jsonObject.has("carTypeDetail")) {
            carTypeDetail = jsonObject.getString("carTypeDetail");
        }
        if (jsonObject.has("payCompany")) {
            payCompany = jsonObject.getString("payCompany");
        }
    }

    public String getCarTypeDetail() {
        return carTypeDetail;
    }

    /**
     * Null when the takeAddressId key was absent, even if takeAddress was sent.
     */
    public String getTakeAddressId() {
        return takeAddressId;
    }

    public String getReturnAddressId() {
        return returnAddressId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCarType() {
        return carType;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    /**
     * Zero here may mean either an order sent with status 0 or one with no status key.
     */
    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getTakeDate() {
        return takeDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getImages() {
        return images;
    }

    /**
     * Labels the output EnergyOrderItemBo and lists every field except carTypeDetail and
     * payCompany; null fields print inside quotes, so a missing orderId shows as orderId='null'.
     */
    @Override
    public String toString() {
        return "EnergyOrderItemBo{" +
                "orderId='" + orderId + '\'' +
                ", carCode='" + carCode + '\'' +
                ", carPlate='" + carPlate + '\'' +
                ", carType='" + carType + '\'' +
                ", carId='" + carId + '\'' +
                ", takePerson='" + takePerson + '\'' +
                ", billPerson='" + billPerson + '\'' +
                ", phone='" + phone + '\'' +
                ", takeAddress='" + takeAddress + '\'' +
                ", returnAddress='" + returnAddress + '\'' +
                ", status=" + status +
                ", price='" + price + '\'' +
                ", takeDate='" + takeDate + '\'' +
                ", returnDate='" + returnDate + '\'' +
                ", isMajor='" + isMajor + '\'' +
                ", majorOrderNo='" + majorOrderNo + '\'' +
                ", createDate='" + createDate + '\'' +
                ", modifyPerson='" + modifyPerson + '\'' +
                ", idCard='" + idCard + '\'' +
                ", rentDeposit='" + rentDeposit + '\'' +
                ", illegalDeposit='" + illegalDeposit + '\'' +
                ", rentalFee='" + rentalFee + '\'' +
                ", day='" + day + '\'' +
                ", realTakeDate='" + realTakeDate + '\'' +
                ", realReturnDate='" + realReturnDate + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", carTypeId='" + carTypeId + '\'' +
                ", images='" + images + '\'' +
                ", takeAddressId='" + takeAddressId + '\'' +
                ", returnAddressId='" + returnAddressId + '\'' +
                '}';
    }
}
