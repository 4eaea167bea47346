package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInService.obj;
import static stubserver.StandInService.pick;

/**
 * Stand-in service routes (not the real service): auto-dispatched orders. A member's request for a car model goes to the
 * sellers of the seed's @autooffer rows (a car on offer, and the seconds its seller takes to answer): each of that model
 * in the request's city that answers within the request's 90 seconds makes an offer at the car's day price. Cancel closes
 * the request; finishing the wait, or the time running out, takes no more offers; a chosen offer becomes a fuel order
 * (OrderRoutes' submit, with the keys it documents) and closes the request.
 */
final class AutoRoutes {
	static final long WAIT = 90000;
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private AutoRoutes() {
	}

	interface Step {
		Object on(Map<String, Object> request) throws Exception;
	}

	static void add(StandInService s) {
		Map<String, Map<String, Object>> requests = new HashMap<>();
		// the car models on offer in a city, with their lowest, highest and average day price
		s.on("/web/auToSendOrder/searchcar.ihtml", c -> {
			Map<Object, List<Map<String, Object>>> models = new LinkedHashMap<>();
			for (Map<String, Object> car : HomeRoutes.cars(s, c.get("cityCode"), "", false))
				models.computeIfAbsent(car.get("carType"), k -> new ArrayList<>()).add(car);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (List<Map<String, Object>> cars : models.values()) {
				DoubleSummaryStatistics p = cars.stream().mapToDouble(RentRoutes::price).summaryStatistics();
				Map<String, Object> row = pick(cars.get(0), "brandCode", "brandName", "carName", "carPic", "carType", "carTypeName",
						"displacement", "gearCode", "gearName", "seating", "serialCode", "serialName");
				row.putAll(obj("carMinPrice", String.format("%.0f", p.getMin()), "carMaxPrice", String.format("%.0f", p.getMax()),
						"vagPrice", String.format("%.0f", p.getAverage())));
				rows.add(row);
			}
			return c.page(rows, 20);
		});
		s.on("/web/auToSendOrder/auToSendOrder.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			Map<String, String> take = s.find("area", "areaCode", c.get("borrowCode")), back = s.find("area", "areaCode", c.get("returnCode"));
			Map<String, String> model = s.find("model", "modelId", c.get("carType"));
			if (take == null || back == null) return OrderRoutes.no("请选择取还车地点");
			if (model == null) return OrderRoutes.no("请选择车型");
			long start, end, now = System.currentTimeMillis();
			try {
				start = TIME.parse(c.get("startTime")).getTime();
				end = TIME.parse(c.get("endTime")).getTime();
			} catch (ParseException e) {
				return OrderRoutes.no("请选择取还车时间");
			}
			if (start < now - 60000) return OrderRoutes.no("取车时间不能早于当前时间");
			if (end <= start) return OrderRoutes.no("还车时间必须晚于取车时间");
			String id = "P" + s.newOrderNo();
			Map<String, Object> pool = obj("id", id, "order_id", id, "brand_code", model.get("brandCode"), "car_type", model.get("modelId"),
					"car_type_name", model.get("carTypeName"), "gear_code", model.get("gearCode"), "seating", model.get("seating"),
					"serial_code", model.get("serialCode"), "take_address_code", c.get("borrowCode"), "return_address_code", c.get("returnCode"),
					"start_time", c.get("startTime"), "end_time", c.get("endTime"), "create_time", TIME.format(new Date(now)), "send_state", "1");
			requests.put(id, obj("phone", c.member().phone(), "cityCode", take.get("cityCode"), "pool", pool, "created", now,
					"until", now + WAIT, "days", (int) Math.max(1, Math.ceil((end - start) / 86400000.0)), "state", "wait"));
			return obj("code", 200, "order_id", id);
		});
		// the offers so far, by day price or by answer time
		s.on("/web/auToSendOrder/queryForAutoOrderCompanySure.ihtml", c -> act(requests, c, r -> {
			List<Map<String, Object>> rows = offers(s, r);
			boolean byPrice = !c.get("avg_price_sort").isEmpty();
			Comparator<Map<String, Object>> by = byPrice ? Comparator.comparingDouble((Map<String, Object> o) -> Double.parseDouble((String) o.get("avg_price")))
					: Comparator.comparing((Map<String, Object> o) -> (String) o.get("opt_time"));
			rows.sort("desc".equals(c.get(byPrice ? "avg_price_sort" : "opt_time_sort")) ? by.reversed() : by);
			return c.page(rows, 20);
		}));
		s.on("/web/auToSendOrder/cancelAutoSendOrder.ihtml", c -> act(requests, c, r -> {
			r.put("state", "cancelled");
			return OrderRoutes.ok("派单已取消");
		}));
		s.on("/web/auToSendOrder/finishWait.ihtml", c -> act(requests, c, r -> {
			r.put("until", Math.min((Long) r.get("until"), System.currentTimeMillis()));
			return OrderRoutes.ok("已结束等待");
		}));
		// the chosen offer (carNo) as a fuel order for the request's places and times
		s.on("/web/auToSendOrder/submitOrderForAutoSend.ihtml", c -> act(requests, c, r -> {
			if (offers(s, r).stream().noneMatch(o -> o.get("car_no").equals(c.get("carNo")))) return OrderRoutes.no("该商家未接单");
			Map<?, ?> pool = (Map<?, ?>) r.get("pool");
			c.params.putAll(Map.of("borrowCode", (String) pool.get("take_address_code"), "returnCode", (String) pool.get("return_address_code"),
					"startTime", (String) pool.get("start_time"), "endTime", (String) pool.get("end_time")));
			Map<?, ?> done = (Map<?, ?>) s.routes.get("/web/order/submitOrder.ihtml").handle(c);
			if (!done.get("code").equals(200)) return done;
			r.put("state", "done");
			return OrderRoutes.ok(pick(s.order((String) done.get("datas")), "orderNo", "payFee"));
		}));
	}

	/** Runs a step on one of the logged-in member's open requests. */
	private static Object act(Map<String, Map<String, Object>> requests, StandInService.Call c, Step step) throws Exception {
		if (c.member() == null) return obj("code", 300, "datas", "请先登录");
		Map<String, Object> r = requests.get(c.get("order_id"));
		if (r == null || !c.member().phone().equals(r.get("phone"))) return OrderRoutes.no("派单不存在");
		if (!"wait".equals(r.get("state"))) return OrderRoutes.no("cancelled".equals(r.get("state")) ? "派单已取消" : "该派单已下单");
		return step.on(r);
	}

	/** The sellers of the request's model in its city that answered while it took offers. */
	private static List<Map<String, Object>> offers(StandInService s, Map<String, Object> r) {
		long created = (Long) r.get("created"), open = Math.min(System.currentTimeMillis(), (Long) r.get("until")) - created;
		Map<?, ?> pool = (Map<?, ?>) r.get("pool");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, String> row : s.rows("autooffer")) {
			long after = Long.parseLong(row.get("wait")) * 1000;
			Map<String, String> car = s.find("car", "carNo", row.get("carNo")), model = s.find("model", "modelId", car.get("modelId"));
			if (after > open || !car.get("modelId").equals(pool.get("car_type")) || !car.get("cityCode").equals(r.get("cityCode"))
					|| "0".equals(car.get("quantity"))) continue;
			double price = Double.parseDouble(car.get("carPrice"));
			out.add(obj("order_id", pool.get("order_id"), "create_time", pool.get("create_time"), "opt_time", TIME.format(new Date(created + after)),
					"sure_state", "1", "avg_price", car.get("carPrice"), "lease_id", car.get("leaseNo"), "company_name", car.get("leaseName"),
					"car_no", car.get("carNo"), "total_fee", String.valueOf(price * (Integer) r.get("days")), "car_name", model.get("carName"),
					"car_pic", model.get("carPic"), "gear_name", model.get("gearName"), "autoSendOrderPool", pool));
		}
		return out;
	}
}
