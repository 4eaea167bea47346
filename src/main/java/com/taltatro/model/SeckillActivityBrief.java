/*
 * Holds the summary of one seckill activity as public string fields filled from a JSONObject. The
 * JSON constructor passes the object to parseJson, which copies each key that is present and
 * leaves absent ones null. The no-argument constructor leaves every field null. FACTORY offers the
 * same JSON construction through the JsonCreator.BeanFactory interface.
 */
package com.taltatro.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀活动信息
 */
public class SeckillActivityBrief extends BaseBean {
	/**
	 * Shared BeanFactory whose createFromJSONObject runs the JSON constructor, so code that holds
	 * only a BeanFactory can build this type.
	 */
	public static final JsonCreator.BeanFactory FACTORY = new SeckillActivityBriefFactory();

    public String activityCustomersType;
	public String city;
	public String cityName;
	public String activityId;
	public String payTimes;
	public String province;
	public String provinceName;
	public String seckillActivityCode;
	public String seckillActivityPic;
	public String seckillState;
	public String seckillTitle;

    public SeckillActivityBrief() {
    }

	public SeckillActivityBrief(JSONObject json) throws JSONException {
		parseJson(json);
	}

    /**
     * Key names mix snake_case and camelCase and must match exactly, and the plain "id" key fills
     * activityId. A JSONException from getString propagates out of the constructor.
     */
    private void parseJson(JSONObject json) throws JSONException{
		if(json.has("activity_customers_type")){
			activityCustomersType = json.getString("activity_customers_type");
		}
		if(json.has("city")){
			city = json.getString("city");
		}
		if(json.has("cityName")){
			cityName = json.getString("cityName");
		}
		if(json.has("id")){
			activityId = json.getString("id");
		}
		if(json.has("payTimes")){
			payTimes = json.getString("payTimes");
		}
		if(json.has("province")){
			province = json.getString("province");
		}
		if(json.has("provinceName")){
			provinceName = json.getString("provinceName");
		}
		if(json.has("seckill_activity_code")){
			seckillActivityCode = json.getString("seckill_activity_code");
		}
		if(json.has("seckill_activity_pic")){
			seckillActivityPic = json.getString("seckill_activity_pic");
		}
		if(json.has("seckill_state")){
			seckillState = json.getString("seckill_state");
		}
		if(json.has("seckill_title")){
			seckillTitle = json.getString("seckill_title");
		}
	}
}
