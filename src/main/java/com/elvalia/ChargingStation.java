/*
 * Represents one charging station parsed from JSON, plus two values the reply does not carry: a
 * score that callers set later and a busy level derived while parsing. parseJson copies the text
 * fields, splits the coordinate pair into longitude and latitude, and reads the four pile
 * counters. Only after those reads does it compute busyLevel from the counters. The static
 * parseStationItemsByPiles handles a different reply, a pile list, through ResponseParser and
 * returns its data only on success.
 */
package com.elvalia;

import com.drabera.urent.image.ResponseParser;
import com.drabera.urent.pojo.NewEnegyStationItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电站基本信息
 */
public class ChargingStation extends BaseBean {
    /**
     * Factory that builds ChargingStation beans for code working through JsonCreator.BeanFactory.
     */
    public static final JsonCreator.BeanFactory CREATOR = new ChargingStationFactory();

    private String id;

    private String name;

    /**
     * 地址
     */
    private String address;

    /**
     * 电话
     */
    private String phone;

    private String images;

    /**
     * 经度
     */
    private Double longitude;

    /**
     * 纬度
     */
    private Double latitude;

    /**
     * 快充桩数量
     */
    private int fastCount;

    /**
     * 慢充桩数量
     */
    private int slowCount;

    /**
     * 快充桩使用中的数量
     */
    private int fastUsed;

    /**
     * 慢充桩使用中的数量
     */
    private int slowUsed;

    /**
     * 电费
     */
    private String eleFee;

    /**
     * 电服务费
     */
    private String serviceFee;

    /**
     * 评价星级, 非后台接口所带的字段
     */
    private Double score;

    /**
     * 繁忙程度,用两种桩的数量算的,非后台接口所带的字段
     1:空闲，2:较忙，3:非常繁忙或没有数据
     */
    private int busyLevel;

    public ChargingStation(JSONObject jsonObject) throws JSONException {
        parseJson(jsonObject);
    }

    /**
     * The piles in a pile-list reply, or null when the reply is not a success.
     */
    public static List<NewEnegyStationItem> parseStationItemsByPiles(String json) throws JSONException {
        // A reply that is not a success yields null rather than an empty list, so callers must
        // check for null.
        ApiResult<List<NewEnegyStationItem>> result = ResponseParser.parseJson(json, NewEnegyStationItem.ENTITY_CREATOR);
        return result.isSuccess() ? result.getData() : null;
    }

    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id"))
            this.id = jsonObject.getString("id");

        if (jsonObject.has("name"))
            this.name = jsonObject.getString("name");

        // coordinate holds longitude then latitude in one comma-separated string; "121.47,31.23"
        // gives longitude 121.47 and latitude 31.23. Without the key both stay null, since they
        // are boxed Doubles.
        if (jsonObject.has("coordinate")) {
            String coord = jsonObject.getString("coordinate");
            String[] ca = coord.split(",");
            this.longitude = Double.valueOf(ca[0]);
            this.latitude = Double.valueOf(ca[1]);
        }

        if (jsonObject.has("phone"))
            this.phone = jsonObject.getString("phone");

        if (jsonObject.has("address"))
            this.address = jsonObject.getString("address");

        if (jsonObject.has("images"))
            this.images = jsonObject.getString("images");

        // Each counter stays 0 when its key is absent, and the busy-level computation then counts
        // it as no piles.
        if (jsonObject.has("fastCount")) {
            this.fastCount = jsonObject.getInt("fastCount");
        }

        if (jsonObject.has("slowCount")) {
            this.slowCount = jsonObject.getInt("slowCount");
        }

        if (jsonObject.has("fastUsed")) {
            this.fastUsed = jsonObject.getInt("fastUsed");
        }

        if (jsonObject.has("slowUsed")) {
            this.slowUsed = jsonObject.getInt("slowUsed");
        }

        if (jsonObject.has("eleFee")) {
            this.eleFee = jsonObject.getString("eleFee");
        }

        if (jsonObject.has("serviceFee")) {
            this.serviceFee = jsonObject.getString("serviceFee");
        }

        // Runs last so it sees every counter parsed above; the int arguments widen to float, so
        // the ratio inside is not integer division.
        computeBusyLevel(fastUsed, slowUsed, fastCount, slowCount);
    }

    public String getImages() {
        return images;
    }

    public int getFastUsed() {
        return fastUsed;
    }

    public int getSlowUsed() {
        return slowUsed;
    }

    public int getFastCount() {
        return fastCount;
    }

    public int getSlowCount() {
        return slowCount;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getEleFee() {
        return eleFee;
    }

    public Double getScore() {
        return score;
    }

    /**
     * score is never read from JSON; it stays null until a caller sets it.
     */
    public void setScore(Double score) {
        this.score = score;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public int getBusyLevel() {
        return busyLevel;
    }

    /**
     * 计算繁忙程度, 用两种桩的数量算的
     * 算法：分母为桩总数，分子为使用中的桩数；总数为0或比例等于1为非常繁忙(3)，比例不低于0.6为较忙(2)，否则为空闲(1)
     *
     * @param fastUsed  快充桩使用的数量
     * @param slowUsed  慢充桩使用的数量
     * @param fastCount 快充桩总数量
     * @param slowCount 慢充桩总数量
     */
    private void computeBusyLevel(float fastUsed, float slowUsed, float fastCount, float slowCount) {
        // Example: 4 fast and 6 slow piles with 3 and 4 in use give 7/10 = 0.7, which is at least
        // 0.6, so the level is 2; 2 in use out of 10 gives 0.2 and level 1; 10 out of 10 gives
        // exactly 1 and level 3.
        float total = fastCount + slowCount;
        float used = fastUsed + slowUsed;
        // A station with no piles is rated 3 like a full one, and the ratio below is never
        // computed with a zero denominator.
        if (total == 0) {
            /** 没有数据 */
            busyLevel = 3;
        } else if (used / total == 1) {
            /** 非常繁忙 */
            busyLevel = 3;
        } else if (0.6 <= (used / total)) {
            /** 较为繁忙 */
            busyLevel = 2;
        } else {
            /** 空闲 */
            busyLevel = 1;
        }
    }
}
