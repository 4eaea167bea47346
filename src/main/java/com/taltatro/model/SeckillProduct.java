/*
 * Describes one car model offered in a seckill and derives display values from it. parseJson first
 * copies the present JSON keys into fields. It then computes countdownState and remainingMillis
 * from start_time, end_time and leftQuantity, formats countdownText, and prices totalPrice from
 * carUseHour and carOriPrice. After construction, tickCountdown alone changes the countdown, and
 * getState exposes the state code.
 */
package com.taltatro.model;

import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;
import com.drabera.urent.image.DateFormats;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持秒杀的车型
 */
public class SeckillProduct extends BaseBean {
	public static final JsonCreator.BeanFactory FACTORY = new SeckillProductFactory();

	public String activityQuantityId;
	public String carId;
	public String carName;
	public String carOriPrice;
	public String carPic;
	public int carUseHour;
	public String companyActivityPic;
	public String companyId;
	public String endTime;
	public String endRow;
	public String gear;
	public String isCollectSafefee;
	public String isLinepay;
	public int leftQuantity;
	public String payTimes;
	public String pK;
	public String seckillAvgPrice;
	public String seckillState;
	public String seckillTitle;
	public String seckillUseEnd;
	public String seckillUseStart;
	public String seckillActivityId;
	public String seckillCompanySettingId;
	public String seckillTimeId;
	public String staRow;
	public String startTime;

	/**
	 * Set only inside computeCountdown. It stays 0 when the times are absent or unparseable, or
	 * when the current instant equals a boundary.
	 */
	public int countdownState;
	public String countdownText;
    public String totalPrice;
	/**
	 * Holds what DateFormats.difference returned for the chosen boundary, or 0 for sold-out, ended
	 * or undetermined products. tickCountdown counts it down.
	 */
	public long remainingMillis;

	public SeckillProduct(JSONObject json) throws JSONException {
		parseJson(json);
	}

	private void parseJson(JSONObject json) throws JSONException {
		if(json.has("activity_quantity_id")){
			activityQuantityId = json.getString("activity_quantity_id");
		}
		if(json.has("car_id")){
			carId = json.getString("car_id");
		}
		if(json.has("car_name")){
			carName = json.getString("car_name");
		}
		if(json.has("car_ori_price")){
			carOriPrice = json.getString("car_ori_price");
		}
		if(json.has("car_pic")){
			carPic = json.getString("car_pic");
		}
		if(json.has("car_use_hour")){
			carUseHour = json.getInt("car_use_hour");
		}
		if(json.has("company_activity_pic")){
			companyActivityPic = json.getString("company_activity_pic");
		}
		if(json.has("company_id")){
			companyId = json.getString("company_id");
		}
		if(json.has("end_time")){
			endTime = json.getString("end_time");
		}
		if(json.has("endRow")){
			endRow = json.getString("endRow");
		}
		if(json.has("gear")){
			gear = json.getString("gear");
		}
		if(json.has("is_collect_safefee")){
			isCollectSafefee = json.getString("is_collect_safefee");
		}
		if(json.has("is_linepay")){
			isLinepay = json.getString("is_linepay");
		}
		if(json.has("leftQuantity")){
			leftQuantity = json.getInt("leftQuantity");
		}
		if(json.has("pay_times")){
			payTimes = json.getString("pay_times");
		}
		if(json.has("pK")){
			pK = json.getString("pK");
		}
		if(json.has("seckill_avg_price")){
			seckillAvgPrice = json.getString("seckill_avg_price");
		}
		if(json.has("seckill_state")){
			seckillState = json.getString("seckill_state");
		}
		if(json.has("seckill_title")){
			seckillTitle = json.getString("seckill_title");
		}
		if(json.has("seckill_use_end")){
			seckillUseEnd = json.getString("seckill_use_end");
		}
		if(json.has("seckill_use_start")){
			seckillUseStart = json.getString("seckill_use_start");
		}
		if(json.has("seckillActivityId")){
			seckillActivityId = json.getString("seckillActivityId");
		}
		if(json.has("seckillCompanySettingId")){
			seckillCompanySettingId = json.getString("seckillCompanySettingId");
		}
		if(json.has("seckillTimeId")){
			seckillTimeId = json.getString("seckillTimeId");
		}
		if(json.has("staRow")){
			staRow = json.getString("staRow");
		}
		if(json.has("start_time")){
			startTime = json.getString("start_time");
		}
		// These steps must follow the parsing above, because computeCountdown reads leftQuantity,
		// startTime and endTime, and calcPrice reads carUseHour and carOriPrice.
		remainingMillis = computeCountdown(startTime, endTime);
        countdownText = DateFormats.formatCountdown(remainingMillis);
        totalPrice = calcPrice(carUseHour, carOriPrice);
	}


    // 按整天数乘以原价计算总价
    private String calcPrice(int carUseHour, String carOriPrice){
        // Zero hours, an absent price, or the literal text "null" give an empty string instead of
        // a number.
        if(carUseHour == 0 || carOriPrice == null || carOriPrice.equals("null")){
            return "";
        }

        // Integer division drops partial days. For example, 50 hours at price "120.5" gives 2 days
        // and "241.0", while 20 hours gives 0 days and "0.0".
        int totalDays = carUseHour/24;
        // carOriPrice must be a numeric string, whole or decimal, or BigDecimal throws NumberFormatException.
        BigDecimal unitPrice = new BigDecimal(carOriPrice.trim());
        return unitPrice.multiply(BigDecimal.valueOf(totalDays)).toPlainString();
    }

    /**
     * Lowers remainingMillis by one per call and reformats the text. countdownState is not
     * recomputed, and the value is not clamped, so calls past zero pass negative values to
     * formatCountdown.
     */
    public void tickCountdown(){
        countdownText = DateFormats.formatCountdown(--remainingMillis);
    }

	// 状态：1 进行中，2 未开始，3 已结束，4 已售罄
	private long computeCountdown(String startTime, String endTime){
		// If either time is missing or unparseable, the countdown is 0 and countdownState keeps its previous
		// value.
		if(startTime == null || endTime == null
				|| startTime.equals("") || endTime.equals(""))
			return 0;

		Date now = Calendar.getInstance().getTime();

		Date beginTime = parseDate(startTime);
		Date finishTime = parseDate(endTime);
		if(beginTime == null || finishTime == null)
			return 0;

		long dif;
        // Once both times parse, this check comes first, so a product with no stock gets state 4
        // regardless of its times. That includes a product whose leftQuantity key was absent.
        if(leftQuantity == 0){
            countdownState = 4;
            dif = 0;
        }else if (beginTime.after(now)) {
			countdownState = 2;
            // Not yet started: the countdown measures the time until the start, not the end.
            dif = DateFormats.difference(now, beginTime);
		} else if (finishTime.before(now)) {
			countdownState = 3;
            dif = 0;
		} else if (beginTime.before(now) && finishTime.after(now)) {
			countdownState = 1;
            dif = DateFormats.difference(now, finishTime);
		} else {
            // Reached only when the current instant equals beginTime or finishTime exactly, since
            // every other ordering is caught above. countdownState is left unchanged.
            dif = 0;
        }
		return dif;
	}

	/**
	 * Returns null instead of throwing when DateFormats.DATE_FORMAT cannot parse the text, and
	 * computeCountdown turns that into a zero countdown.
	 */
	private Date parseDate(String dateStr) {
		Date date = null;
		try {
			date = DateFormats.DATE_FORMAT.parse(dateStr);
		} catch (ParseException e) {
		}
		return date;
	}

	public String getActivityQuantityId() {
		return activityQuantityId;
	}

	public String getCarId() {
		return carId;
	}

	public int getCarUseHour() {
		return carUseHour;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getSeckillUseEnd() {
		return seckillUseEnd;
	}

	public String getSeckillUseStart() {
		return seckillUseStart;
	}

	/**
	 * Returns the code computed at construction: 1 to 4 as listed above computeCountdown, or 0
	 * when none was set. Ticking does not change it.
	 */
	public int getState() {
		return countdownState;
	}
}
