/*
 * Holds one seckill order's details as public fields read from a JSONObject: car, payment, pickup
 * and return addresses, and customer identity. The constructor hands the object to parseJson,
 * which copies each present key into its field. Missing keys leave strings null and carUseHour at
 * 0. Construction is the only way the fields get filled, and FACTORY wraps it for
 * JsonCreator.BeanFactory callers.
 */
package com.taltatro.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀订单详情
 */
public class SeckillOrderDetail extends BaseBean {
	/**
	 * Builds instances through SeckillOrderDetailFactory, which calls the JSON constructor.
	 */
	public static final JsonCreator.BeanFactory FACTORY = new SeckillOrderDetailFactory();

	public String baseState;
	public String brandCode;
	public String carName;
	public String carPic;
	/**
	 * The only numeric field. It is read with getInt, so it stays 0 when the key is absent, and a
	 * value getInt cannot convert makes parsing throw JSONException.
	 */
	public int carUseHour;
	public String createTime;
	public String gearName;
	public String idCard;
	public String orderCarId;
	public String orderId;
	public String orderNo;
	public String orderTakeCarId;
	public String payType;
	public String payFee;
	public String payState;
	public String modifyNum;
	public String payTime;
	public String realName;
	public String returnAddress;
	public String returnAddressId;
	public String seckillActivityCode;
	public String orderStartTime;
	public String orderEndTime;
	public String seckillUseEnd;
	public String seckillUseStart;
	public String takeAddress;
	public String takeAddressId;
	public String userPhone;

	public SeckillOrderDetail(JSONObject json) throws JSONException {
		parseJson(json);
	}

	/**
	 * Each key is checked with has() first, so an absent key never throws. Keys are case-sensitive
	 * and mostly snake_case.
	 */
	private void parseJson(JSONObject json) throws JSONException {
		if(json.has("base_state")){
			baseState = json.getString("base_state");
		}
		if(json.has("brand_code")){
			brandCode = json.getString("brand_code");
		}
		if(json.has("car_name")){
			carName = json.getString("car_name");
		}
		if(json.has("car_pic")){
			carPic = json.getString("car_pic");
		}
		if(json.has("car_use_hour")){
			carUseHour = json.getInt("car_use_hour");
		}
		if(json.has("create_time")){
			createTime = json.getString("create_time");
		}
		if(json.has("gear_name")){
			gearName = json.getString("gear_name");
		}
		if(json.has("id_card")){
			idCard = json.getString("id_card");
		}
		if(json.has("order_car_id")){
			orderCarId = json.getString("order_car_id");
		}
		if(json.has("order_id")){
			orderId = json.getString("order_id");
		}
		if(json.has("order_no")){
			orderNo = json.getString("order_no");
		}
		if(json.has("order_take_car_id")){
			orderTakeCarId = json.getString("order_take_car_id");
		}
		// The key is spelled with a capital T, "pay_Type", so a payload using "pay_type" leaves
		// payType null.
		if(json.has("pay_Type")){
			payType = json.getString("pay_Type");
		}
		if(json.has("pay_fee")){
			payFee = json.getString("pay_fee");
		}
		if(json.has("pay_state")){
			payState = json.getString("pay_state");
		}
		// Unlike carUseHour, this value is kept as a string, so callers that need a number must
		// parse it themselves.
		if(json.has("modify_num")){
			modifyNum = json.getString("modify_num");
		}
		if(json.has("pay_time")){
			payTime = json.getString("pay_time");
		}
		if(json.has("real_name")){
			realName = json.getString("real_name");
		}
		if(json.has("return_address")){
			returnAddress = json.getString("return_address");
		}
		if(json.has("return_address_id")){
			returnAddressId = json.getString("return_address_id");
		}
		if(json.has("seckill_activity_code")){
			seckillActivityCode = json.getString("seckill_activity_code");
		}
		if(json.has("order_start_time")){
			orderStartTime = json.getString("order_start_time");
		}
		if(json.has("order_end_time")){
			orderEndTime = json.getString("order_end_time");
		}
		if(json.has("seckill_use_end")){
			seckillUseEnd = json.getString("seckill_use_end");
		}
		if(json.has("seckill_use_start")){
			seckillUseStart = json.getString("seckill_use_start");
		}
		if(json.has("take_address")){
			takeAddress = json.getString("take_address");
		}
		if(json.has("take_address_id")){
			takeAddressId = json.getString("take_address_id");
		}
		if(json.has("user_phone")){
			userPhone = json.getString("user_phone");
		}
	}
}
