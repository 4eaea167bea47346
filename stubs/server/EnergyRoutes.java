package stubserver;

import com.unionpay.UPPayAssistEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StandInService.obj;
import static stubserver.StandInService.pick;

/**
 * Stand-in service routes (not the real service): new-energy rental: sites, car types, quotes, orders and renewals.
 * The newEnergy .do paths answer code (a number), msg and data; no session answers 508 (the app then asks for a token).
 * An order in s.orders (kind "energy") holds the fields EnergyOrderItem reads: orderNo = orderId, status int
 * (1 to pay, 4 expired, 7 paid, 10 picked up, 16 deposit returned, 19 cancelled, 22 refunding, 25 refunded),
 * takeDate/returnDate "yyyy-MM-dd HH:mm:ss", sites, car type, day, rentalFee, price, deposits, majorOrderNo (renewals),
 * plus the quote's priceDetails and charges. A site rents out as many cars at a time as its seed row has (504 when none is free).
 * An order is paid on its pay page only when the UnionPay billing stand-in says so (a test's own UPPayAssistEx.setPaid).
 */
final class EnergyRoutes {

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private EnergyRoutes() {
	}

	static void add(StandInService s) {
		// a member's earlier orders, dated from today
		for (Map<String, String> r : s.rows("eorder")) {
			Calendar take = Calendar.getInstance();
			take.add(Calendar.DAY_OF_MONTH, Integer.parseInt(r.get("take")));
			take.set(Calendar.HOUR_OF_DAY, 10);
			take.set(Calendar.MINUTE, 0);
			take.set(Calendar.SECOND, 0);
			Calendar end = (Calendar) take.clone();
			end.add(Calendar.DAY_OF_MONTH, Integer.parseInt(r.get("days")));
			Map<String, Object> q = quote(s, "1", take.getTime(), end.getTime(), site(s, r.get("siteId")), site(s, r.get("siteId")));
			s.orders.add(order(s, r.get("mobilePhone"), q, Integer.parseInt(r.get("status")), ""));
		}
		s.on("/newEnergy/front/takeReturnCarAddress/list.do", c -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, String> site : s.rows("esite"))
				if (site.get("energyCode").equals(c.get("cityCode")))
					rows.add(obj("id", Integer.parseInt(site.get("siteId")), "name", site.get("name"), "coordinate", site.get("coordinate"), "detail", site.get("detail")));
			return obj("code", 200, "data", rows);
		});
		s.on("/newEnergy/front/order/genOrder.do", c -> booking(s, c, false));
		s.on("/newEnergy/front/order/submitOrder.do", c -> booking(s, c, true));
		s.on("/newEnergy/front/order/reletGenOrder.do", c -> renewal(s, c, false));
		s.on("/newEnergy/front/order/reletSubmitOrder.do", c -> renewal(s, c, true));
		s.on("/newEnergy/front/order/list.do", c -> {
			if (c.member() == null) return expired();
			List<Map<String, Object>> mine = mine(s, c);
			int no = Math.max(1, c.num("pno", 1)), size = Math.max(1, c.num("pageSize", 20));
			int from = Math.min(mine.size(), (no - 1) * size);
			return obj("code", 200, "data", obj("count", mine.size(), "pageNo", no, "pageSize", size,
					"data", mine.subList(from, Math.min(mine.size(), from + size))));
		});
		s.on("/newEnergy/front/order/detail.do", c -> {
			if (c.member() == null) return expired();
			Map<String, Object> o = owned(s, c, c.get("orderNo"));
			if (o == null) return obj("code", 201, "msg", "订单不存在");
			Map<String, Object> d = detail(o);
			d.putAll(obj("orderState", o.get("status"), "payType", "0", "orderSource", o.get("price")));
			return obj("code", 200, "data", d);
		});
		s.on("/newEnergy/front/order/cancel.do", c -> {
			if (c.member() == null) return expired();
			Map<String, Object> o = owned(s, c, c.get("orderId"));
			int status = o == null ? 0 : (Integer) o.get("status");
			if (status != 1 && status != 7) return obj("code", 201, "msg", "该订单不能取消");
			o.put("status", status == 1 ? 19 : 22);
			return obj("code", 200, "msg", "订单已取消");
		});
		// the online pay pages of an order to pay: their form pays it only when the UnionPay billing stand-in says so
		StandInService.Route pay = c -> {
			Map<String, Object> o = s.order(c.get("orderId"));
			if (o == null || !"energy".equals(o.get("kind")) || !o.get("status").equals(1)) return WalletRoutes.payPage("该订单无需支付", "", null);
			String title = "订单 " + o.get("orderId") + " 应付 " + o.get("price") + " 元", self = c.ex.getRequestURI().getPath() + "?orderId=" + o.get("orderId");
			if (!"POST".equals(c.ex.getRequestMethod())) return WalletRoutes.payPage(title, "", self);
			if (!UPPayAssistEx.isPaid((String) o.get("orderId"))) return WalletRoutes.payPage(title, "支付未完成", self);
			o.put("status", 7);
			return new StandInService.Raw(302, "text/html;charset=UTF-8", "", "/newEnergy/front/pay/callback.action?orderId=" + o.get("orderId"));
		};
		s.on("/newEnergy/front/pay/unionPay.do", pay);
		s.on("/newEnergy/front/payment/aliPay.do", pay);
		s.on("/newEnergy/front/order/delete.do", c -> {
			if (c.member() == null) return expired();
			Map<String, Object> o = owned(s, c, c.get("orderId"));
			if (o == null || !List.of(4, 16, 19, 25).contains(o.get("status"))) return obj("code", 201, "msg", "该订单不能删除");
			s.orders.remove(o);
			return obj("code", 200, "msg", "订单已删除");
		});
	}

	/** genOrder / submitOrder: a quote for the chosen times and sites; a submit also books a free car at the take site. */
	private static Object booking(StandInService s, StandInService.Call c, boolean submit) {
		if (c.member() == null) return expired();
		Date start = time(c.get("startDate")), end = time(c.get("endDate"));
		Map<String, String> take = site(s, c.get("takeAddressId")), back = site(s, c.get("returnAddressId"));
		if (start == null || end == null) return obj("code", 201, "msg", "请选择取还车时间");
		if (!end.after(start)) return obj("code", 201, "msg", "还车时间要大于取车时间");
		if (take == null || back == null) return obj("code", 201, "msg", "请选择取还车网点");
		if (s.find("cartype", "carTypeId", c.get("carTypeId")) == null) return obj("code", 201, "msg", "车型不存在");
		Map<String, Object> q = quote(s, c.get("carTypeId"), start, end, take, back);
		if (!submit) return obj("code", 200, "data", withMember(q, c.member()));
		if (c.get("takeCarPerson").isEmpty() || c.get("mobilePhone").isEmpty() || c.get("idCard").isEmpty())
			return obj("code", 201, "msg", "请填写取车人信息");
		Set<Object> busy = new HashSet<>(); // the cars out in that time: a renewal keeps its first order's car
		for (Map<String, Object> o : s.orders)
			if ("energy".equals(o.get("kind")) && take.get("siteId").equals(o.get("takeAddressId")) && List.of(1, 7, 10).contains(o.get("status"))
					&& time((String) o.get("takeDate")).before(end) && time((String) o.get("returnDate")).after(start))
				busy.add("".equals(o.get("majorOrderNo")) ? o.get("orderId") : o.get("majorOrderNo"));
		if (busy.size() >= Integer.parseInt(take.get("cars"))) return obj("code", 504, "msg", "该时段没有可租车辆");
		Map<String, Object> o = order(s, c.member().phone(), q, 1, "");
		o.putAll(obj("takePerson", c.get("takeCarPerson"), "mobilePhone", c.get("mobilePhone"), "idCard", c.get("idCard")));
		s.orders.add(0, o);
		return obj("code", 200, "data", o.get("orderId"));
	}

	/** reletGenOrder / reletSubmitOrder: more days for a picked-up car, from the order's return time to endDate. */
	private static Object renewal(StandInService s, StandInService.Call c, boolean submit) {
		if (c.member() == null) return expired();
		Map<String, Object> o = owned(s, c, c.get("originalOrderId"));
		if (o == null || !o.get("status").equals(10)) return obj("code", 201, "msg", "该订单不能续租");
		Date from = time((String) o.get("returnDate")), end = time(c.get("endDate"));
		if (end == null || !end.after(from)) return obj("code", 201, "msg", "续租还车时间要晚于原还车时间");
		Map<String, String> take = site(s, (String) o.get("takeAddressId")), back = site(s, (String) o.get("returnAddressId"));
		Map<String, Object> q = quote(s, (String) o.get("carTypeId"), from, end, take, back);
		if (!submit) return obj("code", 200, "data", withMember(q, c.member()));
		Map<String, Object> renewal = order(s, c.member().phone(), q, 1, (String) o.get("orderId"));
		s.orders.add(0, renewal);
		return obj("code", 200, "data", renewal.get("orderId"));
	}

	/** A quote (EnergyOrderDetail's fields) for a car type: a day's price per started day, weekends dearer, plus the charges. */
	private static Map<String, Object> quote(StandInService s, String carTypeId, Date start, Date end, Map<String, String> take,
			Map<String, String> back) {
		Map<String, String> type = s.find("cartype", "carTypeId", carTypeId), price = s.find("eprice", "carTypeId", carTypeId);
		long days = Math.max(1, (end.getTime() - start.getTime() + 86399999L) / 86400000L);
		List<Map<String, Object>> priceDetails = new ArrayList<>(), charges = new ArrayList<>();
		Calendar day = Calendar.getInstance();
		day.setTime(start);
		int total = 0;
		for (int i = 0; i < days; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
			int dow = day.get(Calendar.DAY_OF_WEEK);
			String p = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY ? price.get("weekendRent") : type.get("rent");
			total += Integer.parseInt(p);
			priceDetails.add(obj("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), "general", type.get("rent"), "price", p));
		}
		for (String charge : price.get("charges").split(";")) {
			String[] f = charge.split(":");
			total += Integer.parseInt(f[2]);
			charges.add(obj("name", f[0], "code", f[1], "price", f[2]));
		}
		return obj("carTypeId", carTypeId, "carTypeName", type.get("name"), "carTypeDetail", type.get("detail"), "carTypeImage", type.get("image"),
				"takeDate", new SimpleDateFormat(TIME).format(start), "returnDate", new SimpleDateFormat(TIME).format(end),
				"takeAddress", take.get("name"), "takeAddressId", take.get("siteId"), "returnAddress", back.get("name"),
				"returnAddressId", back.get("siteId"), "day", days + ".0", "rent", type.get("rent"), "rentDeposit", price.get("rentDeposit"),
				"illegalDeposit", price.get("illegalDeposit"), "coupons", "0", "vouchers", "0", "price", total + ".00",
				"priceDetails", priceDetails, "charges", charges);
	}

	private static Map<String, Object> withMember(Map<String, Object> q, StandInService.Member m) {
		q.putAll(obj("memberName", m.info.get("memberName"), "phone", m.phone(), "idCard", m.info.get("idCard")));
		return q;
	}

	/** A new order of this member from a quote (EnergyOrderItem's keys). */
	private static Map<String, Object> order(StandInService s, String phone, Map<String, Object> q, int status, String major) {
		Map<String, Object> o = obj("kind", "energy", "phone", phone, "orderNo", s.newOrderNo(), "status", status);
		o.put("orderId", o.get("orderNo"));
		o.putAll(q);
		o.putAll(obj("carType", q.get("carTypeName"), "images", q.get("carTypeImage"), "rentalFee", q.get("rent"), "isMajor", major.isEmpty() ? "1" : "0",
				"majorOrderNo", major, "createDate", new SimpleDateFormat(TIME).format(new Date()), "merchantId", "1"));
		StandInService.Member m = s.members.get(phone);
		if (m != null) withMember(o, m);
		o.put("takePerson", o.get("memberName"));
		return o;
	}

	/** The order's quote fields as the detail reply sends them. */
	private static Map<String, Object> detail(Map<String, Object> o) {
		return pick(o, "orderId", "carTypeName", "carTypeDetail", "carTypeImage", "takeDate", "returnDate", "takeAddress", "returnAddress",
				"memberName", "phone", "idCard", "day", "rent", "rentDeposit", "illegalDeposit", "coupons", "vouchers", "price",
				"rentalFee", "priceDetails", "charges");
	}

	private static List<Map<String, Object>> mine(StandInService s, StandInService.Call c) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> o : s.orders)
			if ("energy".equals(o.get("kind")) && c.member().phone().equals(o.get("phone"))) out.add(o);
		return out;
	}

	private static Map<String, Object> owned(StandInService s, StandInService.Call c, String orderId) {
		for (Map<String, Object> o : mine(s, c)) if (o.get("orderId").equals(orderId)) return o;
		return null;
	}

	private static Map<String, String> site(StandInService s, String id) {
		return s.find("esite", "siteId", id);
	}

	private static Date time(String text) {
		try {
			return new SimpleDateFormat(TIME).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	static Map<String, Object> expired() {
		return obj("code", 508, "msg", "登录已失效,请重新登录");
	}
}
