/*
 * Splits a reply into two lists, back and borrow, converting each array element through
 * AreaInfo.FACTORY. Both lists hold BaseBean references exactly as the factory returns them. Each
 * list is empty rather than null when its array is missing or empty.
 */
package com.elvalia;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类目：（默认供车/归还）
 */
public class OrderList extends BaseBean {

    public static final JsonCreator.BeanFactory CREATOR = new OrderListFactory();

    /**
     * Filled from the back array; the list is created empty, so it is never null.
     */
    private ArrayList<BaseBean> backItems = new ArrayList<BaseBean>();  // 归还

    private ArrayList<BaseBean> borrowItems = new ArrayList<BaseBean>();  // 借车

    public OrderList(JSONObject jsonObject) throws JSONException {
        parseJson(jsonObject);
    }

    private void parseJson(JSONObject jsonObject) throws JSONException {
        JSONArray backArray = jsonObject.optJSONArray("back");
        if (backArray != null && backArray.length() > 0) {
            for (int i = 0; i < backArray.length(); ++i) {
                JSONObject item = backArray.getJSONObject(i);

                // Every element is added with no type check; getJSONObject throws if an element is
                // not an object, which aborts the constructor.
                BaseBean bean = (BaseBean) AreaInfo.FACTORY.createFromJSONObject(item);

                backItems.add(bean);
            }
        } else {
            backItems.clear();
        }

        // Same handling as back, for the borrow array.
        JSONArray borrowArray = jsonObject.optJSONArray("borrow");
        if (borrowArray != null && borrowArray.length() > 0) {
            for (int i = 0; i < borrowArray.length(); ++i) {
                JSONObject item = borrowArray.getJSONObject(i);

                BaseBean bean = (BaseBean) AreaInfo.FACTORY.createFromJSONObject(item);

                borrowItems.add(bean);
            }
        } else {
            borrowItems.clear();
        }
    }

    /**
     * Returns the internal list itself, so callers share it with this object.
     */
    public ArrayList<BaseBean> getBackItems() {
        return backItems;
    }

    public ArrayList<BaseBean> getBorrowItems() {
        return borrowItems;
    }
}
