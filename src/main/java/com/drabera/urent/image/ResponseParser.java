/*
 * Converts a server JSON reply into an ApiResult. parseResponse and parseResponseObject wrap the
 * parsers and replace failures with shared ApiResult constants: RESULT_10000 for a null reply and
 * RESULT_10002 when the JSON can't be read. parseJson expects data as an array and builds a list
 * of beans, while parseJsonObject expects a single object and builds one bean. Both treat code 200
 * as success.
 */
package com.drabera.urent.image;

import android.content.Context;
import android.text.TextUtils;

import com.elvalia.ApiResult;
import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	/**
	 * ctx is not used. The factory turns each JSON object into a bean.
	 */
	public static ApiResult parseResponse(Context ctx, String response,
			JsonCreator.BeanFactory factory) {
		ApiResult result;

		if (response != null) {
			try {
				result = parseJson(response, factory);
			} catch (JSONException e) {
				e.printStackTrace();
				result = ApiResult.RESULT_10002;
			}
		} else {
			result = ApiResult.RESULT_10000;
		}
		return result;
	}

	public static ApiResult parseJson(String jsonString, JsonCreator.BeanFactory factory)
			throws JSONException {
		ApiResult result;

		if (TextUtils.isEmpty(jsonString)) {
			result = ApiResult.RESULT_10003;
		} else {
			JSONObject jsonobject = new JSONObject(jsonString);

			// getInt throws when code is missing or not numeric, so parseResponse turns such a
			// reply into RESULT_10002.
			boolean success = jsonobject.getInt("code")==200?true:false;
			JSONArray jarr = null;
			int codeNumber = jsonobject.optInt("code", 0);

			result = new ApiResult(success, codeNumber);
			if (!success) {
				String message = "";
				// msg wins over datas; when neither key is present, the message is empty.
				if(jsonobject.has("msg")) {
				    message = jsonobject.getString("msg");
				  } else if(jsonobject.has("datas")) {
                        message = jsonobject.getString("datas");
                    }
				result.setMessage(message);
			} else {
				// A success reply always gets a list, which is empty when data and datas are both
				// absent; e.g. {"code":200,"data":[{},{}]} yields two beans. A data value that
				// isn't an array throws and becomes RESULT_10002.
				if (jsonobject.has("data")) {
					jarr = jsonobject.getJSONArray("data");
				} else if (jsonobject.has("datas")) {
                    jarr = jsonobject.getJSONArray("datas");
                }
				List items = new ArrayList();
				if (jarr != null && jarr.length() > 0) {
					for (int i = 0; i < jarr.length(); i++) {
						JSONObject jo = jarr.getJSONObject(i);
						items.add((BaseBean) factory.createFromJSONObject(jo));
					}
				}
				result.setData(items);
				
			}
		}
		return result;
	}
	
	
	
	public static ApiResult parseResponseObject(Context ctx, String response,
			JsonCreator.BeanFactory factory) {
		ApiResult result;

		if (response != null) {
			try {
				result = parseJsonObject(response, factory);
			} catch (JSONException e) {
				e.printStackTrace();
				result = ApiResult.RESULT_10002;
			}
		} else {
			result = ApiResult.RESULT_10000;
		}
		return result;
	}

	public static ApiResult parseJsonObject(String jsonString, JsonCreator.BeanFactory factory)
			throws JSONException {
		ApiResult result;
		if (AppUtils.isBlank(jsonString)) {
			result = ApiResult.RESULT_10003;
		} else {
			JSONObject jsonobject = new JSONObject(jsonString);

			boolean success = jsonobject.getInt("code")==200?true:false;

			int codeNumber = jsonobject.optInt("code", 0);

			JSONObject jsonData = null;

			result = new ApiResult(success, codeNumber);

			// The msg value is set first for every reply; on failure, datas replaces it when
			// present.
			String message = "";
			if(jsonobject.has("msg")) {
			    message = jsonobject.getString("msg");
			  }
			result.setMessage(message);
			
			if (!success) {
				 if(jsonobject.has("datas")) {
                        message = jsonobject.getString("datas");
                    }
				 result.setMessage(message);
			} else {
				// With a null factory the result carries no data at all. An empty or absent data
				// object sets the data to null.
				if (factory != null) {
                    if (jsonobject.has("data")) {
                        jsonData = jsonobject.getJSONObject("data");
                    } else if (jsonobject.has("datas")) {
                        jsonData = jsonobject.getJSONObject("datas");
                    }
			      	if (jsonData != null && jsonData.length() > 0) {
			      		result.setData((BaseBean) factory.createFromJSONObject(jsonData));
			      	} else {
			      		result.setData((BaseBean) null);
			      	}
				}
			}
		}
		return result;
	}
}
