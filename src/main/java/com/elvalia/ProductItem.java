/*
 * Parses a product from a JSON object; CREATOR gives ProductItemCreator as the factory path into
 * the same constructor.
 */
package com.elvalia;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductItem extends BaseBean{
    private String productName;
    private String productCode;
    private String productPrice;
    public static final JsonCreator.BeanFactory CREATOR = new ProductItemCreator();

    public ProductItem(JSONObject jsObj)throws JSONException{
        parseFields(jsObj);
    }
    /**
     * Keys are short names: name fills productName, code fills productCode and price fills
     * productPrice; an absent key leaves its field null.
     */
    private void parseFields(JSONObject jsObj) throws JSONException{
        if(jsObj.has("name")){
            productName=jsObj.getString("name");
        }
        if(jsObj.has("code")){
            productCode=jsObj.getString("code");
        }
        if(jsObj.has("price")){
            productPrice=jsObj.getString("price");
        }
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }
}
