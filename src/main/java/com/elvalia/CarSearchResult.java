/*
 * Parses one page of a car search reply. The paging counters come from totalNum, pageNo and
 * pageSize and stay 0 when absent. Each element of the datas array is turned into a SearchCarModel
 * through that class's CREATOR.
 */
package com.elvalia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSearchResult extends BaseBean {

    /**
     * Relative request paths that end in a question mark, so callers can append query parameters
     * directly.
     */
    public static String SEARCH_CAR_PATH = "web/auToSendOrder/searchcar.ihtml?";  // 车款查询

    public static String SEARCH_PRICE_RANGE_PATH = "web/leasecar/searchcarpricerang.ihtml?";  // 指导价格区间

    public static final JsonCreator.BeanFactory CREATOR = new CarSearchResultFactory();

    /** 总数 */
    private int totalCount;

    /** 页码  */
    private int pageNumber;

    /** 页大小  */
    private int pageSize;

    /** 当前页车款信息  */
    private List<SearchCarModel> cars = new ArrayList<SearchCarModel>();

    public CarSearchResult(JSONObject jsonObject) throws JSONException {
        parseJson(jsonObject);
    }

    private void parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("totalNum")) {
            this.totalCount = jsonObject.getInt("totalNum");
        }

        if (jsonObject.has("pageNo")) {
            this.pageNumber = jsonObject.getInt("pageNo");
        }

        if (jsonObject.has("pageSize")) {
            this.pageSize = jsonObject.getInt("pageSize");
        }

        // optJSONArray yields null when datas is absent or not an array, which falls into the else
        // branch and leaves the list empty.
        JSONArray carsArray = jsonObject.optJSONArray("datas");
        if (carsArray != null && carsArray.length() > 0) {
            for (int i = 0; i < carsArray.length(); ++i) {
                JSONObject item = carsArray.getJSONObject(i);
                BaseBean bean = (BaseBean) SearchCarModel.CREATOR.createFromJSONObject(item);
                // Only results that are SearchCarModel instances are kept; anything else the
                // factory returns is dropped.
                if (bean instanceof SearchCarModel) {
                    cars.add((SearchCarModel) bean);
                }
            }
        } else {
            cars.clear();
        }
    }
}
