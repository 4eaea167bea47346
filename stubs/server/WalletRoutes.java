package stubserver;

import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StandInService.obj;
import static stubserver.StandInService.pick;

/**
 * Stand-in service routes (not the real service): wallet, recharge, records, credit points, goods and coupons.
 * The newEnergy .do paths answer in data and msg, code 508 without a session (the app then asks for a token);
 * the .ihtml coupon paths in datas, code 300 without one. A recharge order is paid on its pay page only when the
 * UnionPay billing stand-in says so: unpaid unless a test's own call to UPPayAssistEx.setPaid(tranId) marks it.
 */
final class WalletRoutes {

	private WalletRoutes() {
	}

	static void add(StandInService s) {
		String w = "/newEnergy/front/wallet/", cr = "/newEnergy/front/credit/";
		// every member's wallet records (type 0 consumption, 1 recharge), points earned and exchanges, newest first
		List<Map<String, Object>> records = rows(s, "walletrecord", "lastModifyDate");
		List<Map<String, Object>> earned = rows(s, "creditrecord", "createDate");
		List<Map<String, Object>> exchanges = new ArrayList<>();
		Map<String, Map<String, Object>> recharges = new HashMap<>();
		Set<String> usedCodes = new HashSet<>();

		s.on(w + "getMoney.do", c -> c.member() == null ? EnergyRoutes.expired() : obj("code", 200, "data", c.member().info.get("money")));
		s.on(cr + "currentCreditPoint.do", c -> c.member() == null ? EnergyRoutes.expired() : obj("code", 200, "data", c.member().info.get("credit")));
		s.on("/newEnergy/smalltwo/web/member/getCurrentCoupons.ihtml", c -> c.member() == null ? EnergyRoutes.expired()
				: obj("code", 200, "data", String.valueOf(c.member().coupons.size())));

		// recharge: the offers, an order for an amount, its pay pages
		s.on(w + "genOrder.do", c -> {
			if (c.member() == null) return EnergyRoutes.expired();
			List<Map<String, Object>> offers = new ArrayList<>();
			for (Map<String, String> r : s.rows("walletoffer")) {
				Map<String, Object> o = pick(r, "id", "rechargeAmount", "comment");
				o.put("salePrice", Double.valueOf(r.get("salePrice")));
				o.put("isEffective", "1");
				offers.add(o);
			}
			return obj("code", 200, "data", offers);
		});
		s.on(w + "submitOrder.do", c -> {
			if (c.member() == null) return EnergyRoutes.expired();
			BigDecimal money;
			try {
				money = new BigDecimal(c.get("rechargeMoney")).setScale(2, java.math.RoundingMode.HALF_UP);
			} catch (NumberFormatException e) {
				money = BigDecimal.ZERO;
			}
			if (money.signum() <= 0) return obj("code", 201, "msg", "请输入正确的充值金额");
			String no = s.newOrderNo();
			Map<String, Object> order = obj("tranId", no, "name", "账户充值", "account", c.member().phone(), "type", "1",
					"price", money.toString(), "realPrice", money.toString(), "status", "0", "createDate", now());
			recharges.put(no, order);
			return obj("code", 200, "data", order);
		});
		StandInService.Route pay = c -> {
			Map<String, Object> order = recharges.get(c.get("orderId"));
			if (order == null) return payPage("订单不存在", "", null);
			String path = c.ex.getRequestURI().getPath().replaceAll("/{2,}", "/"), done = w + "callback.action?orderId=" + order.get("tranId");
			if (!"POST".equals(c.ex.getRequestMethod())) return payPage("充值 " + order.get("price") + " 元", "", path + "?orderId=" + order.get("tranId"));
			if ("0".equals(order.get("status"))) {
				if (!UPPayAssistEx.isPaid((String) order.get("tranId")))
					return payPage("充值 " + order.get("price") + " 元", "支付未完成", path + "?orderId=" + order.get("tranId"));
				StandInService.Member m = s.members.get(order.get("account"));
				m.info.put("money", new BigDecimal((String) m.info.get("money")).add(new BigDecimal((String) order.get("price"))).toString());
				order.put("status", "1");
				order.put("lastModifyDate", now());
				records.add(0, obj("mobilePhone", m.phone(), "type", "1", "tranId", order.get("tranId"), "name", order.get("name"),
						"realPrice", order.get("realPrice"), "lastModifyDate", order.get("lastModifyDate")));
			}
			return new StandInService.Raw(302, "text/html;charset=UTF-8", "", done);
		};
		s.on(w + "aliPay.do", pay);
		s.on(w + "unionPay.do", pay);
		s.on(w + "listConsumptionRecords.do", c -> c.member() == null ? EnergyRoutes.expired() : page(c, mine(records, c, "0")));
		s.on(w + "listRechargeRecords.do", c -> c.member() == null ? EnergyRoutes.expired() : page(c, mine(records, c, "1")));

		// credit points: balance and goods, exchange of points for a coupon, points earned, exchanges
		s.on(cr + "creditCenter.do", c -> {
			if (c.member() == null) return EnergyRoutes.expired();
			List<Map<String, Object>> goods = new ArrayList<>();
			for (Map<String, String> r : s.rows("creditgoods")) goods.add(pick(r, "id", "name", "amount", "point", "type"));
			return obj("code", 200, "data", obj("currentPoint", c.member().info.get("credit"), "goodsList", goods));
		});
		s.on(cr + "consumeCredit.do", c -> {
			StandInService.Member m = c.member();
			if (m == null) return EnergyRoutes.expired();
			Map<String, String> g = s.find("creditgoods", "id", c.get("creditGoodsId"));
			if (g == null) return obj("code", 201, "msg", "该商品不存在");
			int credit = Integer.parseInt((String) m.info.get("credit")), point = Integer.parseInt(g.get("point"));
			if (credit < point) return obj("code", 201, "msg", "积分不足");
			m.info.put("credit", String.valueOf(credit - point));
			m.coupons.add(coupon("JF" + s.randomId(8), g.get("name"), g.get("amount"), g.get("startFee"), g.get("days")));
			exchanges.add(0, obj("mobilePhone", m.phone(), "id", g.get("id"), "name", g.get("name"), "point", g.get("point"),
					"createDate", now()));
			return obj("code", 200, "msg", "兑换成功");
		});
		s.on(cr + "consumeRecordList.do", c -> c.member() == null ? obj("code", 300, "msg", "请先登录") : page(c, mine(earned, c, null)));
		s.on(cr + "exchangeRecordList.do", c -> c.member() == null ? EnergyRoutes.expired() : page(c, mine(exchanges, c, null)));

		// the member's coupons (times in full, as the app parses them), and coupons by exchange code, each code once
		s.on("/web/member/couponslistAll.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", "300", "datas", "请先登录");
			List<Map<String, Object>> all = new ArrayList<>();
			int usable = 0;
			for (Map<String, Object> k : m.coupons) {
				Map<String, Object> view = new LinkedHashMap<>(k);
				view.put("startTime", full(k.get("startTime"), " 00:00:00"));
				view.put("endTime", full(k.get("endTime"), " 23:59:59"));
				if ("0".equals(String.valueOf(k.get("used"))) && view.get("endTime").toString().compareTo(now()) > 0)
					usable += Double.valueOf(String.valueOf(k.get("couponsMoney"))).intValue();
				all.add(view);
			}
			Map<String, Object> out = c.page(all, 20);
			out.put("allCanUseMoney", usable);
			return out;
		});
		s.on("/web/memberCoupons/exchangeCouponsForYouHuiQuan.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", "300", "datas", "请先登录");
			Map<String, String> r = s.find("couponcode", "code", c.get("couponsNo"));
			if (r == null) return obj("code", 201, "datas", "优惠券号码不存在");
			if (!usedCodes.add(r.get("code"))) return obj("code", 201, "datas", "该优惠券已被兑换");
			m.coupons.add(coupon(r.get("code"), r.get("couponsName"), r.get("couponsMoney"), r.get("startFee"), r.get("days")));
			return obj("code", 200, "datas", "添加成功");
		});
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String full(Object day, String time) {
		String d = String.valueOf(day);
		return d.length() == 10 ? d + time : d;
	}

	/** A member coupon in the shape of Member.coupons, valid from today for the given days. */
	private static Map<String, Object> coupon(String no, String name, String money, String startFee, String days) {
		java.time.LocalDate today = java.time.LocalDate.now();
		return obj("couponsNo", no, "couponsName", name, "couponsMoney", money, "startFee", startFee, "scale", "0",
				"startTime", today.toString(), "endTime", today.plusDays(Integer.parseInt(days)).toString(), "used", "0");
	}

	/** The seed rows of a kind as a mutable list, newest first by the given time column. */
	private static List<Map<String, Object>> rows(StandInService s, String kind, String time) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, String> r : s.rows(kind)) list.add(new LinkedHashMap<>(r));
		list.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get(time)).reversed());
		return list;
	}

	/** The caller's rows of the list, of the given type when one is given. */
	private static List<Map<String, Object>> mine(List<Map<String, Object>> list, StandInService.Call c, String type) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : list)
			if (r.get("mobilePhone").equals(c.member().phone()) && (type == null || type.equals(r.get("type")))) out.add(r);
		return out;
	}

	/** The page numbered by pno/pageSize, with the count of all rows. */
	private static Map<String, Object> page(StandInService.Call c, List<?> all) {
		int no = Math.max(1, c.num("pno", 1)), size = Math.max(1, c.num("pageSize", 20));
		int from = Math.min(all.size(), (no - 1) * size);
		return obj("code", 200, "data", obj("count", all.size(), "data", all.subList(from, Math.min(all.size(), from + size))));
	}

	/** The pay page: the order's amount, a note, and a form that pays it (unless there is no order). */
	static StandInService.Raw payPage(String title, String note, String action) {
		String form = action == null ? "" : "<form method=\"post\" action=\"" + action + "\"><button type=\"submit\">确认支付</button></form>";
		return new StandInService.Raw(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body><h3>"
				+ title + "</h3><p>" + note + "</p>" + form + "</body></html>", null);
	}
}
