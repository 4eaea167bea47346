package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StandInService.obj;
import static stubserver.StandInService.pick;

/**
 * Stand-in service routes (not the real service): home screen, seller lists, news and cities, from the seed.
 * The .ihtml paths answer in datas; the newEnergy .do paths in data and msg.
 */
final class HomeRoutes {

	private HomeRoutes() {
	}

	static void add(StandInService s) {
		// hot models of a city: the models flagged hot that have cars for rent there, with their lowest price
		s.on("/web/leasecar/hotSell.ihtml", c -> {
			Map<String, String> city = s.find("city", "PC", c.get("cityCode"));
			if (city == null || !"1".equals(city.get("enable"))) return obj("code", 201, "datas", "该城市暂未开通");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> model : s.rows("model")) {
				if (!"1".equals(model.get("hot"))) continue;
				List<Map<String, Object>> cars = cars(s, c.get("cityCode"), model.get("modelId"), false);
				if (cars.isEmpty()) continue;
				String min = null;
				int quantity = 0;
				for (Map<String, Object> car : cars) {
					String price = (String) car.get("carPrice");
					if (min == null || Double.parseDouble(price) < Double.parseDouble(min)) min = price;
					quantity += (Integer) car.get("quantity");
				}
				Map<String, Object> row = pick(model, "modelId", "carName", "brandCode", "brandName", "serialCode",
						"serialName", "gearCode", "gearName", "seating", "displacement", "carTypeName", "carPic");
				row.put("carId", model.get("modelId"));
				row.put("carMinPrice", min);
				row.put("quantity", quantity);
				for (Map<String, Object> car : cars) if (car.get("carPrice").equals(min)) row.putAll(pick(car, "carNo", "carPrice", "leaseNo", "leaseName", "carType")); // the cheapest car and its seller, for EnergyOver's rows (booked through CarAddressSearchActivity)
				rows.add(row);
			}
			return c.page(rows, 20);
		});
		// cars for rent in a city, filtered as CarListPresenter asks; or the sellers of a model in the city of the
		// pick-up place (borrowCode, CarTypeResultController), sold-out ones included
		s.on("/web/leasecar/searchleasecar.ihtml", c -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			String[] price = c.get("priceScep").split("-");
			Map<String, String> area = s.find("area", "areaCode", c.get("borrowCode"));
			String city = area == null ? c.get("cityCode") : area.get("cityCode");
			for (Map<String, Object> car : cars(s, city, c.get("carType"), area != null)) {
				boolean match = true;
				for (String k : new String[] {"gearCode", "brandCode", "serialCode", "seating"})
					match &= c.get(k).isEmpty() || c.get(k).equals(car.get(k));
				double p = Double.parseDouble((String) car.get("carPrice"));
				if (price.length == 2) match &= p >= Double.parseDouble(price[0]) && p <= Double.parseDouble(price[1]);
				if (match) rows.add(car);
			}
			Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(r -> Double.parseDouble((String) r.get("carPrice")));
			if (c.get("orderBy").equals("price_asc")) rows.sort(byPrice);
			if (c.get("orderBy").equals("price_desc")) rows.sort(byPrice.reversed());
			return c.page(rows, 10);
		});
		s.on("/newEnergy/front/carType/get.do", c -> {
			Map<String, String> type = s.find("cartype", "carTypeId", c.get("carTypeId"));
			return type == null ? obj("code", 201, "msg", "车型不存在") : obj("code", 200, "data", type);
		});
		// the home banner and service settings (pojo Index); BannerViewPager's request
		s.on("/web/mainweb/index.ihtml", c -> {
			Map<String, Object> index = obj("banner", s.rows("banner"));
			for (String k : new String[] {"xiaoerPhone", "airticket", "hotel", "shareInfo", "shareUrl", "shareImage"})
				index.put(k, s.settings.getOrDefault(k, ""));
			return obj("code", 200, "datas", index);
		});
		// activities, newest first
		s.on("/web/active/activelist.ihtml", c -> {
			List<Map<String, String>> rows = new ArrayList<>(s.rows("activity"));
			rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("actDate")).reversed());
			return c.page(rows, 20);
		});
		s.on("/newEnergy/front/provinceCity/listCity.do", c -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> city : s.rows("city"))
				if ("1".equals(city.get("enable")) && "1".equals(city.get("isNewEnergy")))
					rows.add(obj("name", city.get("PN"), "code", city.get("energyCode")));
			return obj("code", 200, "data", rows);
		});
	}

	/** The cars for rent (quantity > 0; sold-out ones too when soldOut is set) in a city, of one model when modelId is set. */
	static List<Map<String, Object>> cars(StandInService s, String cityCode, String modelId, boolean soldOut) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, String> car : s.rows("car")) {
			Map<String, String> model = s.find("model", "modelId", car.get("modelId"));
			int quantity = Integer.parseInt(car.get("quantity"));
			if (model == null || quantity <= 0 && !soldOut || !car.get("cityCode").equals(cityCode)
					|| !(modelId.isEmpty() || modelId.equals(car.get("modelId")))) continue;
			Map<String, Object> row = pick(model, "carName", "brandCode", "brandName", "serialCode", "serialName",
					"gearCode", "gearName", "seating", "displacement", "carTypeName", "carPic");
			row.put("carType", model.get("modelId"));
			row.putAll(pick(car, "carNo", "carPrice", "leaseNo", "leaseName", "startTimeLimit", "endTimeLimit"));
			row.put("quantity", quantity);
			row.put("isStartTimeLimit", "1".equals(car.get("limitPickup")));
			row.put("isEndTimeLimit", "1".equals(car.get("limitReturn")));
			out.add(row);
		}
		return out;
	}
}
