package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StandInService.obj;
import static stubserver.StandInService.pick;

/**
 * Stand-in service routes (not the real service): charging stations: stations per city, piles, fees, services.
 * A station's fast/slow counts and how many are in use come from its piles (seed kinds station and pile).
 */
final class StationRoutes {

	private StationRoutes() {
	}

	static void add(StandInService s) {
		// the stations of a city (by its new-energy code); an empty cityCode means every city
		s.on("/newEnergy/front/powerStation/list.do", c -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> st : s.rows("station")) {
				if (!c.get("cityCode").isEmpty() && !c.get("cityCode").equals(st.get("cityCode"))) continue;
				Map<String, Object> row = pick(st, "id", "name", "address", "coordinate", "phone", "images", "eleFee", "serviceFee");
				int[] n = new int[4]; // fastCount, slowCount, fastUsed, slowUsed
				for (Map<String, String> p : piles(s, st.get("id"))) {
					int slow = "1".equals(p.get("chargeType")) ? 0 : 1;
					n[slow]++;
					if (!"1".equals(p.get("status"))) n[2 + slow]++;
				}
				row.putAll(obj("fastCount", n[0], "slowCount", n[1], "fastUsed", n[2], "slowUsed", n[3]));
				rows.add(row);
			}
			return obj("code", 200, "msg", "", "data", rows);
		});
		// a station's piles; flag 1 = free (the app opens the charging steps), 4 = in use (the service screen)
		s.on("/newEnergy/front/pile/list.do", c -> {
			if (s.find("station", "id", c.get("powerStationId")) == null) return obj("code", 201, "msg", "充电站不存在");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> p : piles(s, c.get("powerStationId"))) {
				Map<String, Object> row = pick(p, "name", "code", "chargeType", "status");
				row.put("flag", "1".equals(p.get("status")) ? 1 : 4);
				rows.add(row);
			}
			return obj("code", 200, "msg", "", "data", rows);
		});
	}

	private static List<Map<String, String>> piles(StandInService s, String stationId) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> p : s.rows("pile")) if (p.get("stationId").equals(stationId)) out.add(p);
		return out;
	}
}
