/*
 * Parses a rental offer from JSON: name is cut after its first "0", while image, detail, rent and
 * merchantName are copied as they are, and missing keys stay null.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class RentalItem extends BaseBean {
    private String name;
    private String image;
    private String detail;
    private String rent;
    private String merchantName;

    public static final JsonCreator.BeanFactory CREATOR = new RentalItemCreator();

    public RentalItem(JSONObject jsonObject) throws JSONException {
        parseFields(jsonObject);
    }

    private void parseFields(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("name")) {
            String modelName = jsonObject.getString("name");
            // keep the name up to and including its first "0"
            if (modelName.contains("0")) {
                // split drops the first "0" and everything after it, so the "0" is added back:
                // "A100X" splits to ["A1", "", "X"] and becomes "A10", and "0AB" becomes "0".
                String[] names = modelName.split("0");
                name = names[0] + "0";
            } else {
                // Without any "0", the whole name is kept unchanged.
                name = modelName;
            }
        }
        if (jsonObject.has("image")) {
            image = jsonObject.getString("image");
        }
        if (jsonObject.has("detail")) {
            detail = jsonObject.getString("detail");
        }
        if (jsonObject.has("rent")) {
            rent = jsonObject.getString("rent");
        }
        if (jsonObject.has("merchantName")) {
            merchantName = jsonObject.getString("merchantName");
        }
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDetail() {
        return detail;
    }

    public String getRent() {
        return rent;
    }
}
