package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StandInService.obj;
import static stubserver.StandInService.pick;

/**
 * Stand-in service routes (not the real service): fuel-car rental: places, lease dates, car types, sellers.
 */
final class RentRoutes {

	private RentRoutes() {
	}

	static void add(StandInService s) {
		// the places of a seller (leaseId) and/or a city (areaCode): borrow = where a car can be picked up, back = all;
		// a seller's pick-up/return hours come from its cars
		s.on("/web/systemArea/zcArea2.ihtml", c -> {
			String lease = c.get("leaseId"), city = c.get("areaCode");
			if (lease.isEmpty() && city.isEmpty()) return obj("code", 201, "datas", "该城市暂未开通");
			List<Map<String, Object>> borrow = new ArrayList<>(), back = new ArrayList<>();
			for (Map<String, String> a : s.rows("area")) {
				if (!lease.isEmpty() && !lease.equals(a.get("leaseNo")) || !city.isEmpty() && !city.equals(a.get("cityCode"))) continue;
				Map<String, Object> row = pick(a, "areaCode", "areaName", "detail", "zuobiao");
				row.put("charge_fee", Double.parseDouble(a.get("charge_fee")));
				row.put("isFifty", Double.parseDouble(a.get("charge_fee")) > 0 ? "1" : "0"); // a site with a fee: the airport
				back.add(row);
				if ("1".equals(a.get("pickup"))) borrow.add(row);
			}
			Map<String, Object> datas = obj("borrow", borrow, "back", back, "isStartTimeLimit", false, "startTimeLimit", "",
					"isEndTimeLimit", false, "endTimeLimit", "");
			for (Map<String, String> car : s.rows("car"))
				if (!lease.isEmpty() && lease.equals(car.get("leaseNo")) && ("1".equals(car.get("limitPickup")) || "1".equals(car.get("limitReturn")))) {
					datas.putAll(obj("isStartTimeLimit", "1".equals(car.get("limitPickup")), "startTimeLimit", car.get("startTimeLimit"),
							"isEndTimeLimit", "1".equals(car.get("limitReturn")), "endTimeLimit", car.get("endTimeLimit")));
				}
			return obj("code", 200, "datas", datas);
		});
		// the lease period check before cars are listed
		s.on("/web/leasecar/checkLeaseDate.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			long start, end;
			try {
				start = f.parse(c.get("startTime")).getTime();
				end = f.parse(c.get("endTime")).getTime();
			} catch (ParseException e) {
				return obj("code", 201, "datas", "请选择取还车时间");
			}
			if (start < System.currentTimeMillis() - 60000) return obj("code", 201, "datas", "取车时间不能早于当前时间");
			if (end <= start) return obj("code", 201, "datas", "还车时间必须晚于取车时间");
			return obj("code", 200, "datas", "ok");
		});
		// the car models for rent in the pick-up place's city, as the filter narrows them, with their lowest price
		s.on("/web/leasecar/searchcar.ihtml", c -> {
			Map<String, String> area = s.find("area", "areaCode", c.get("borrowCode"));
			if (area == null) return obj("code", 201, "datas", "请选择取车地点");
			Map<String, Map<String, Object>> models = new LinkedHashMap<>();
			for (Map<String, Object> car : HomeRoutes.cars(s, area.get("cityCode"), "", true)) {
				Map<String, String> kind = s.find("modelclass", "modelId", (String) car.get("carType"));
				if (!c.get("brandCode").isEmpty() && !c.get("brandCode").equals(car.get("brandCode"))
						|| !c.get("carType").isEmpty() && (kind == null || !Arrays.asList(c.get("carType").split(":")).contains(kind.get("typeCode")))
						|| !c.get("gearCode").isEmpty() && (kind == null || !c.get("gearCode").equals(kind.get("gear")))) continue;
				Map<String, Object> best = models.get(car.get("carType"));
				if (best == null || price(car) < price(best)) models.put((String) car.get("carType"), car);
			}
			int min = c.num("price_min", -1), max = c.num("price_max", -1);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> car : models.values())
				if ((min < 0 || price(car) >= min) && (max < 0 || price(car) <= max))
					rows.add(pick(car, "carNo", "carName", "carPic", "brandCode", "carPrice", "gearName", "displacement", "carTypeName",
							"seating", "carType", "gearCode", "serialCode"));
			rows.sort(Comparator.comparingDouble(RentRoutes::price));
			return c.page(rows, 10);
		});
		// the brands by initial, for the brand filter
		s.on("/web/leasecar/carproperty2.ihtml", c -> {
			Map<String, List<Map<String, Object>>> brands = new TreeMap<>();
			for (Map<String, String> b : s.rows("brand"))
				brands.computeIfAbsent(b.get("PY"), k -> new ArrayList<>()).add(pick(b, "PY", "brandCode", "brandName"));
			return obj("code", "200", "datas", "", "brand", brands);
		});
	}

	static double price(Map<String, Object> car) {
		return Double.parseDouble((String) car.get("carPrice"));
	}
}
