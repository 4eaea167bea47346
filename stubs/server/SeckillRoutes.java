package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInService.obj;

/**
 * Stand-in service routes (not the real service): seckill: sale activities, products, queued orders.
 * A product's sale window (saleFrom/saleTo) counts minutes from the service's start, its use window (useFrom/useTo)
 * hours from that day's 00:00. A submitted order queues; each state query works the queue once: an order that waited
 * one round wins while the product has stock (it becomes a fuel order in s.orders, activityType 1) or loses.
 */
final class SeckillRoutes {

	private static final String W = "/web/seckillActivity/";

	private SeckillRoutes() {
	}

	static void add(StandInService s) {
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long t0 = now();
		Calendar day = Calendar.getInstance();
		for (int f : new int[] {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) day.set(f, 0);
		long d0 = day.getTimeInMillis();
		Map<String, Integer> stock = new HashMap<>();
		for (Map<String, String> p : s.rows("seckillitem")) stock.put(p.get("id"), Integer.parseInt(p.get("stock")));
		List<Map<String, Object>> queue = new ArrayList<>();

		s.on(W + "seckillActivityNameList.ihtml", c -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> a : s.rows("seckillact")) {
				if (!a.get("province").equals(c.get("province"))) continue;
				Map<String, String> city = s.find("city", "PC", a.get("province"));
				rows.add(obj("id", a.get("id"), "seckill_title", a.get("title"), "seckill_activity_pic", a.get("pic"),
						"province", a.get("province"), "provinceName", city.get("province"), "city", a.get("province"),
						"cityName", city.get("PN"), "payTimes", a.get("payTimes"), "seckill_state", "1"));
			}
			return obj("code", 200, "datas", rows);
		});
		s.on(W + "seckillActivityList.ihtml", c -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> p : s.rows("seckillitem"))
				if (p.get("activityId").equals(c.get("seckill_activity_id"))) rows.add(product(s, p, stock, time, t0, d0));
			return obj("code", 200, "datas", rows);
		});
		s.on(W + "querySecSubmitInfo.ihtml", c -> obj("code", 200, "datas", notes(s, "submit")));
		s.on(W + "querySecModifyInfo.ihtml", c -> obj("code", 200, "datas", notes(s, "modify")));
		s.on(W + "querySecKillInfoForGenOrder.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			Map<String, String> p = s.find("seckillitem", "id", c.get("activity_quantity_id"));
			if (p == null) return obj("code", 201, "datas", "活动不存在");
			return obj("code", 200, "datas", fees(p));
		});
		s.on(W + "seckillSubmitOrder.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			Map<String, String> p = s.find("seckillitem", "id", c.get("activity_quantity_id"));
			if (p == null) return obj("code", 201, "datas", "活动不存在");
			long now = now();
			if (now < at(t0, p.get("saleFrom"), 60000)) return obj("code", 201, "datas", "抢购尚未开始");
			if (now > at(t0, p.get("saleTo"), 60000)) return obj("code", 201, "datas", "抢购已结束");
			if (stock.get(p.get("id")) <= 0) return obj("code", 201, "datas", "车辆已抢光");
			String refused = checkTrip(s, c, p, time, d0, c.get("borrowCode"), c.get("returnCode"));
			if (refused != null) return obj("code", 201, "datas", refused);
			String id = s.randomId(12);
			Map<String, Object> q = new LinkedHashMap<>(c.params);
			q.putAll(obj("id", id, "phone", c.member().phone(), "state", 199, "rounds", 0));
			queue.add(q);
			return obj("code", 200, "datas", "已进入排队", "activity_order_id", id);
		});
		s.on(W + "querySecKillOrderState.ihtml", c -> {
			for (Map<String, Object> q : queue) {
				if (!q.get("state").equals(199)) continue;
				if (q.get("rounds").equals(0)) {
					q.put("rounds", 1);
					continue;
				}
				Map<String, String> p = s.find("seckillitem", "id", (String) q.get("activity_quantity_id"));
				if (now() > at(t0, p.get("saleTo"), 60000)) {
					q.putAll(obj("state", 201, "msg", "抢购已结束"));
				} else if (stock.get(p.get("id")) <= 0) {
					q.putAll(obj("state", 202, "msg", "车辆已被抢完"));
				} else {
					stock.put(p.get("id"), stock.get(p.get("id")) - 1);
					q.putAll(obj("state", 200, "msg", "抢购成功", "order", win(s, q, p, time)));
				}
			}
			for (Map<String, Object> q : queue) {
				if (!q.get("id").equals(c.get("activity_order_id"))) continue;
				if (q.get("state").equals(199)) return obj("code", 199, "datas", "排队中");
				if (!q.get("state").equals(200)) return obj("code", q.get("state"), "datas", q.get("msg"));
				Map<String, Object> o = s.order((String) q.get("order"));
				return obj("code", 200, "datas", "抢购成功", "order_no", q.get("order"), "payTimes", Integer.parseInt(act(s, o).get("payTimes")));
			}
			return obj("code", 201, "datas", "订单不存在");
		});
		s.on(W + "genModifySecOrder.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			Map<String, Object> o = mine(s, c);
			if (o == null) return obj("code", 201, "datas", "订单不存在");
			if (!o.get("baseState").equals(2)) return obj("code", 201, "datas", "订单未支付或已取车，不能修改");
			Map<String, String> p = s.find("seckillitem", "id", (String) o.get("seckillItem"));
			Map<String, Object> d = obj("order_no", o.get("orderNo"), "take_address_id", o.get("borrowCode"),
					"return_address_id", o.get("returnCode"), "take_address", o.get("borrowName"), "return_address", o.get("returnName"),
					"car_name", o.get("carName"), "car_pic", o.get("carPic"), "brand_code", o.get("brandCode"),
					"order_start_time", o.get("borrowTime"), "order_end_time", o.get("returnTime"),
					"car_use_hour", Integer.parseInt(p.get("useHours")), "seckill_use_start", time.format(new Date(at(d0, p.get("useFrom"), 3600000))),
					"seckill_use_end", time.format(new Date(at(d0, p.get("useTo"), 3600000))), "real_name", o.get("memberName"),
					"user_phone", o.get("mobilePhone"), "id_card", o.get("idCard"), "modify_num", o.get("modifyNum"),
					"pay_fee", o.get("payFee"));
			return obj("code", 200, "datas", d, "modify_time", Math.max(0, editUntil(o, time) - now()));
		});
		s.on(W + "modifyPersonInfoForSec.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			Map<String, Object> o = mine(s, c);
			if (o == null || !o.get("baseState").equals(2)) return obj("code", 201, "datas", "订单不存在");
			if (!"0".equals(o.get("modifyNum"))) return obj("code", 201, "datas", "订单只可以修改一次");
			if (now() > editUntil(o, time)) return obj("code", 201, "datas", "订单的可修改时间已过期");
			Map<String, String> p = s.find("seckillitem", "id", (String) o.get("seckillItem"));
			String refused = checkTrip(s, c, p, time, d0, c.get("borrowCode"), c.get("returnCode"));
			if (refused != null) return obj("code", 201, "datas", refused);
			o.putAll(place(s, c.get("borrowCode"), "borrow"));
			o.putAll(place(s, c.get("returnCode"), "return"));
			o.putAll(obj("borrowTime", c.get("startTime"), "returnTime", c.get("endTime"), "modifyNum", "1"));
			return obj("code", 200, "datas", "修改成功");
		});
	}

	/** The real clock, as OrderRoutes and the formatted times read it (Robolectric does not instrument this class). */
	private static long now() {
		return new Date().getTime();
	}

	/** base plus offset units (offset a whole number, possibly negative). */
	private static long at(long base, String offset, long unit) {
		return base + Long.parseLong(offset) * unit;
	}

	private static Map<String, String> act(StandInService s, Map<String, Object> order) {
		return s.find("seckillact", "id", (String) order.get("seckillAct"));
	}

	private static Map<String, Object> mine(StandInService s, StandInService.Call c) {
		Map<String, Object> o = s.order(c.get("orderNo"));
		return o == null || !c.member().phone().equals(o.get("phone")) || !Integer.valueOf(1).equals(o.get("activityType")) ? null : o;
	}

	/** The end of a paid order's edit window (epoch ms): its pay time plus the activity's modifyTime minutes. */
	private static long editUntil(Map<String, Object> o, SimpleDateFormat time) throws ParseException {
		return time.parse((String) o.get("payTime")).getTime() + (Integer) o.get("modifyTime") * 60000L;
	}

	/** A product as SeckillProduct reads it; leftQuantity is the stock not yet won. */
	private static Map<String, Object> product(StandInService s, Map<String, String> p, Map<String, Integer> stock,
			SimpleDateFormat time, long t0, long d0) {
		Map<String, String> car = s.find("car", "carNo", p.get("carNo"));
		Map<String, String> model = s.find("model", "modelId", car.get("modelId"));
		Map<String, String> act = s.find("seckillact", "id", p.get("activityId"));
		return obj("activity_quantity_id", p.get("id"), "seckillActivityId", p.get("activityId"), "seckill_title", act.get("title"),
				"car_id", car.get("carNo"), "car_name", model.get("carName"), "car_ori_price", car.get("carPrice"),
				"car_pic", model.get("carPic"), "car_use_hour", Integer.parseInt(p.get("useHours")), "company_id", car.get("leaseNo"),
				"gear", s.find("modelclass", "modelId", model.get("modelId")).get("gear"), "leftQuantity", stock.get(p.get("id")),
				"seckill_avg_price", p.get("price"), "pay_times", act.get("payTimes"),
				"start_time", time.format(new Date(at(t0, p.get("saleFrom"), 60000))),
				"end_time", time.format(new Date(at(t0, p.get("saleTo"), 60000))),
				"seckill_use_start", time.format(new Date(at(d0, p.get("useFrom"), 3600000))),
				"seckill_use_end", time.format(new Date(at(d0, p.get("useTo"), 3600000))));
	}

	/** The fees of a product: the sale price, insurance per day of use, the service fee. */
	private static Map<String, Object> fees(Map<String, String> p) {
		int days = Integer.parseInt(p.get("useHours")) / 24, price = Integer.parseInt(p.get("price"));
		int safe = Integer.parseInt(p.get("safeFee")) * days, service = Integer.parseInt(p.get("serviceFee"));
		return obj("rentalFee", String.valueOf(price), "safeFee", String.valueOf(safe), "serviceFee", String.valueOf(service),
				"emptyDriveFee", "0", "illegalFee", "0", "payFee", String.valueOf(price + safe + service));
	}

	/** The "qn"-joined notes of a page (the first part is a heading the app skips; "R" marks a line to stress). */
	private static String notes(StandInService s, String page) {
		StringBuilder b = new StringBuilder("秒杀须知");
		for (Map<String, String> n : s.rows("secnote"))
			if (n.get("page").equals(page)) b.append("qn").append(n.get("text")).append("1".equals(n.get("stress")) ? "R" : "");
		return b.toString();
	}

	/** Why these places and times do not fit the product (places of its seller, pick-up within the use window), or null. */
	private static String checkTrip(StandInService s, StandInService.Call c, Map<String, String> p, SimpleDateFormat time,
			long d0, String borrow, String back) {
		String lease = s.find("car", "carNo", p.get("carNo")).get("leaseNo");
		Map<String, String> a = s.find("area", "areaCode", borrow), b = s.find("area", "areaCode", back);
		if (a == null || b == null || !lease.equals(a.get("leaseNo")) || !lease.equals(b.get("leaseNo")) || !"1".equals(a.get("pickup")))
			return "请选择取还车地点";
		try {
			long start = time.parse(c.get("startTime")).getTime(), end = time.parse(c.get("endTime")).getTime();
			if (end <= start) return "还车时间必须晚于取车时间";
			if (start < at(d0, p.get("useFrom"), 3600000) - 60000 || end > at(d0, p.get("useTo"), 3600000) + 60000)
				return "取还车时间不在活动有效期内";
		} catch (ParseException e) {
			return "请选择取还车时间";
		}
		return null;
	}

	private static Map<String, Object> place(StandInService s, String code, String prefix) {
		Map<String, String> a = s.find("area", "areaCode", code);
		return obj(prefix + "Code", code, prefix + "Name", a.get("areaName"), prefix + "Detail", a.get("detail"));
	}

	/** Turns a queued order that won into a fuel order to pay (baseState 1) within the activity's payTimes minutes. */
	private static String win(StandInService s, Map<String, Object> q, Map<String, String> p, SimpleDateFormat time) {
		Map<String, String> car = s.find("car", "carNo", p.get("carNo"));
		Map<String, String> model = s.find("model", "modelId", car.get("modelId"));
		Map<String, String> act = s.find("seckillact", "id", p.get("activityId"));
		Map<String, Object> f = fees(p);
		int days = Integer.parseInt(p.get("useHours")) / 24;
		String no = s.newOrderNo();
		Map<String, Object> o = obj("phone", q.get("phone"), "kind", "fuel", "orderNo", no, "orderTime", time.format(new Date()),
				"baseState", 1, "payState", 0, "payType", 0, "payCompany", "", "activityType", 1, "payTime", "",
				"modifyTime", Integer.parseInt(act.get("modifyTime")), "modifyNum", "0",
				"payBefore", now() + Integer.parseInt(act.get("payTimes")) * 60000L,
				"seckillAct", act.get("id"), "seckillItem", p.get("id"));
		o.putAll(StandInService.pick(model, "carName", "carPic", "brandCode", "gearName", "displacement", "carTypeName", "seating"));
		o.put("carNo", car.get("carNo"));
		o.putAll(place(s, (String) q.get("borrowCode"), "borrow"));
		o.putAll(place(s, (String) q.get("returnCode"), "return"));
		StringBuilder prices = new StringBuilder();
		Calendar d = Calendar.getInstance();
		try {
			d.setTime(time.parse((String) q.get("startTime")));
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
		for (int i = 0; i < days; i++, d.add(Calendar.DATE, 1))
			prices.append(i == 0 ? "" : ",").append(new SimpleDateFormat("yyyy-MM-dd").format(d.getTime())).append('#')
					.append(d.get(Calendar.DAY_OF_WEEK)).append('#').append(Double.parseDouble((String) f.get("rentalFee")) / days);
		o.putAll(obj("borrowTime", q.get("startTime"), "returnTime", q.get("endTime"), "datesPriceTwo", prices.toString(),
				"rentalDays", String.valueOf(days), "returnDays", "0"));
		for (String k : new String[] {"rentalFee", "safeFee", "serviceFee", "illegalFee", "payFee"})
			o.put(k, Double.parseDouble((String) f.get(k)));
		o.putAll(obj("emptDriveFee", 0.0, "factorageFee", 0.0, "depositFee", 0.0, "voucher", 0.0, "usedMoney", 0.0,
				"isAddCarService", false, "addCarService", "[]", "memberName", q.get("memberName"),
				"mobilePhone", q.get("mobilePhone"), "idCard", q.get("idCard")));
		s.orders.add(0, o);
		return no;
	}
}
