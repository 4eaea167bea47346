package stubserver;

import com.unionpay.UPPayAssistEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInService.obj;
import static stubserver.StandInService.pick;

/**
 * Stand-in service routes (not the real service): fuel-car orders: submit with its price, pay, list, detail, cancel, delete, renew.
 *
 * A fuel-car order in s.orders is one flat map (the list sends it as it is; the detail nests orderCarInfo, tackCarMember
 * and couponsInfo from the same keys). Keys, all optional ones marked "opt":
 *   phone (owner), kind "fuel", orderNo, orderTime "yyyy-MM-dd HH:mm:ss",
 *   baseState int: 0 awaiting the company, 1 accepted/to pay, 2 paid/to pick up, 3 in use, 4 cancelled unpaid,
 *     5 sold out, 6 returned, 7 violations, 8 completed, 9 cancelled after pay (refund), 10 offline pay/to pick up;
 *   payState int (0 unpaid, 1 paid or offline applied), payType int (0 online, 1 offline), payCompany String ("8" = offline allowed),
 *   activityType int (1 seckill, 0 other), opt payTime, modifyTime int (minutes), modifyNum String (seckill edits),
 *   opt payBefore long (epoch ms: the list and detail send cancelDown = ms left to pay while baseState is 1),
 *   carNo, carName, carPic, brandCode, gearName, displacement, carTypeName, seating,
 *   borrowCode, borrowName, borrowDetail, returnCode, returnName, returnDetail, borrowTime, returnTime "yyyy-MM-dd HH:mm:ss",
 *   datesPriceTwo "yyyy-MM-dd#weekday(1=Sunday)#price,...", rentalDays, returnDays,
 *   rentalFee, safeFee, emptDriveFee, factorageFee, depositFee, illegalFee, serviceFee, voucher, usedMoney (coupon), payFee (doubles),
 *   opt couponsNo, isAddCarService boolean, addCarService (JSON text of [{addServiceCode, addServiceName, addServiceFee,
 *   rentDays, hasChecked, addServiceNote}]), memberName, mobilePhone, idCard (the pick-up person), opt sourcOrder (renewals only).
 * A new order is accepted at once (baseState 1). Paying goes through the pay providers: orderPay gives a UnionPay trade
 * number, and only the provider's notice (notify.ihtml, which a test calls) marks the order paid, for a trade that the
 * UnionPay billing stand-in holds as paid (a test's own UPPayAssistEx.setPaid); the counter's handover
 * (handover.ihtml) puts a paid order in use.
 */
final class OrderRoutes {

	private OrderRoutes() {
	}

	static void add(StandInService s) {
		s.on("/web/order/genOrder.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			Object q = quote(s, c, c.member());
			return q instanceof String ? obj("code", 201, "datas", q) : obj("code", 200, "datas", q);
		});
		s.on("/web/order/submitOrder.ihtml", c -> submit(s, c));
		s.on("/web/order/reletOrder.ihtml", c -> submit(s, c));
		s.on("/web/memberOrder/orderList.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> o : s.orders) if (mine(o, c.member())) rows.add(row(o));
			return c.page(rows, 30);
		});
		s.on("/web/memberOrder/orderDetail.ihtml", c -> act(s, c, o -> {
			Map<String, Object> d = row(o);
			Map<String, Object> car = pick(o, "carNo", "carName", "carPic", "brandCode", "gearName", "displacement", "carTypeName",
					"seating", "borrowCode", "borrowName", "borrowDetail", "returnName", "returnDetail", "borrowTime", "returnTime", "datesPriceTwo");
			car.put("reutrnCode", o.get("returnCode")); // the service's key for the return place's code
			d.put("orderCarInfo", car);
			d.put("tackCarMember", pick(o, "memberName", "mobilePhone", "idCard"));
			d.put("couponsInfo", obj("couponsNo", o.getOrDefault("couponsNo", ""), "usedMoney", o.get("usedMoney")));
			return ok(d);
		}));
		s.on("/web/memberOrder/cancelOrder.ihtml", c -> act(s, c, o -> {
			int state = (Integer) o.get("baseState");
			if (state > 2 && state != 10) return no("该订单不能取消");
			o.put("baseState", state < 2 ? 4 : 9);
			release(s, c.member(), o);
			return ok("取消成功");
		}));
		s.on("/web/memberOrder/deleteOrder.ihtml", c -> act(s, c, o -> {
			if (!List.of(4, 5, 8).contains(o.get("baseState"))) return no("该订单不能删除");
			s.orders.remove(o);
			return ok("删除成功");
		}));
		s.on("/web/memberOrder/orderConfirm.ihtml", c -> act(s, c, o -> {
			if (!o.get("baseState").equals(1) || !o.get("payType").equals(1)) return no("该订单不能确认");
			o.put("baseState", 10);
			return ok("确认成功");
		}));
		s.on("/web/seckillActivity/applyLinePayBySecKill.ihtml", c -> act(s, c, o -> {
			if (!o.get("baseState").equals(1) || !"8".equals(o.get("payCompany"))) return no("该活动不支持线下支付");
			o.put("payType", 1);
			o.put("payState", 1);
			return ok("申请成功");
		}));
		// the usable coupons of the member; scale 100 when the rent reaches the coupon's start fee, else 0 (not usable)
		s.on("/web/order/ordercoupons.ihtml", c -> {
			if (c.member() == null) return obj("code", 300, "datas", "请先登录");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> k : c.member().coupons) {
				if (!usable(k)) continue;
				Map<String, Object> row = new LinkedHashMap<>(k);
				row.put("scale", num(c.get("rentalFee")) >= num(k.get("startFee")) ? 100 : 0);
				rows.add(row);
			}
			return c.page(rows, 10);
		});
		// UnionPay: a trade number for an order that may be paid now
		s.on("/pay/payweb/orderPay.ihtml", c -> act(s, c, o -> {
			if (!o.get("baseState").equals(1) || !o.get("payType").equals(0) || cancelDown(o) == 0) return no("该订单当前不能支付");
			// The trade number is random text made here. In the UnionPay app-payment flow, the
			// merchant's server gets the tn from UnionPay's gateway, so no UnionPay system knows
			// this one.
			o.put("tn", s.randomId(20));
			return ok(o.get("tn"));
		}));
		// the pay provider's notice that a trade was paid (no app calls it)
		s.on("/pay/payweb/notify.ihtml", c -> {
			// Whether the trade is paid comes from UPPayAssistEx.isPaid, not from a notice that
			// UnionPay signs and posts to the merchant, as in the real UnionPay flow.
			if (!UPPayAssistEx.isPaid(c.get("tn"))) return obj("code", 201, "datas", "交易未支付");
			for (Map<String, Object> o : s.orders)
				if (c.get("tn").equals(o.get("tn")) && o.get("baseState").equals(1)) {
					o.remove("tn");
					o.putAll(obj("baseState", 2, "payState", 1, "payTime", TIME.format(new Date())));
					return obj("code", 200, "datas", o.get("orderNo"));
				}
			return obj("code", 201, "datas", "交易不存在");
		});
		s.on("/pay/alipayweb/submitPay.ihtml", c -> {
			Map<String, Object> o = s.order(c.get("orderNo"));
			String text = o == null ? "订单不存在" : "订单" + o.get("orderNo") + "应付" + o.get("payFee") + "元：支付宝替身不收款";
			// Never changes the order and always answers with a fixed HTML page, so no Alipay
			// payment takes place, unlike the real Alipay path, which sends the buyer on to Alipay
			// to pay.
			return new StandInService.Raw(200, "text/html;charset=UTF-8", "<html><body><p>" + text + "</p></body></html>", null);
		});
		// the counter hands the car of a paid order over (no app calls it)
		s.on("/web/counter/handover.ihtml", c -> {
			Map<String, Object> o = s.order(c.get("orderNo"));
			if (o == null || !List.of(2, 10).contains(o.get("baseState"))) return obj("code", 201, "datas", "该订单不能取车");
			o.put("baseState", 3);
			return obj("code", 200, "datas", "取车成功");
		});
	}

	interface Action {
		Map<String, Object> on(Map<String, Object> order);
	}

	/** Runs an action on one of the logged-in member's orders. */
	private static Object act(StandInService s, StandInService.Call c, Action a) {
		if (c.member() == null) return obj("code", 300, "datas", "请先登录");
		Map<String, Object> o = s.order(c.get("orderNo"));
		return o == null || !mine(o, c.member()) ? no("订单不存在") : a.on(o);
	}

	static Map<String, Object> ok(Object datas) {
		return obj("code", 200, "datas", datas);
	}

	static Map<String, Object> no(String msg) {
		return obj("code", 201, "datas", msg);
	}

	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static boolean mine(Map<String, Object> o, StandInService.Member m) {
		return "fuel".equals(o.get("kind")) && m.phone().equals(o.get("phone"));
	}

	/** The order as the list reads it, with the time left to pay while it may be paid. */
	private static Map<String, Object> row(Map<String, Object> o) {
		Map<String, Object> r = new LinkedHashMap<>(o);
		for (String k : new String[] {"phone", "kind", "tn", "payBefore"}) r.remove(k);
		if (o.get("payBefore") != null && o.get("baseState").equals(1)) r.put("cancelDown", cancelDown(o));
		return r;
	}

	private static long cancelDown(Map<String, Object> o) {
		return o.get("payBefore") == null ? 1 : Math.max(0, (Long) o.get("payBefore") - System.currentTimeMillis());
	}

	private static double num(Object v) {
		try {
			return Double.parseDouble(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double fee(StandInService s, String key) {
		Map<String, String> r = s.find("orderfee", "key", key);
		return r == null ? 0 : num(r.get("value"));
	}

	private static boolean usable(Map<String, Object> k) {
		return !"1".equals(String.valueOf(k.get("used"))) && String.valueOf(k.get("endTime")).compareTo(TIME.format(new Date())) >= 0;
	}

	private static double usedVoucher(StandInService s, StandInService.Member m) {
		return num(s.settings.getOrDefault("usedVoucher." + m.phone(), "0"));
	}

	private static double myVoucher(StandInService s, StandInService.Member m) {
		double all = 0;
		for (Map<String, Object> v : m.vouchers) all += num(v.get("money"));
		return all - usedVoucher(s, m);
	}

	/** Gives a cancelled order's coupon and voucher back. */
	private static void release(StandInService s, StandInService.Member m, Map<String, Object> o) {
		for (Map<String, Object> k : m.coupons) if (k.get("couponsNo").equals(o.get("couponsNo"))) k.put("used", "0");
		s.settings.put("usedVoucher." + m.phone(), String.valueOf(usedVoucher(s, m) - num(o.get("voucher"))));
	}

	/**
	 * The price of renting the car (carNo) from startTime to endTime: whole days at the car's day price, insurance per day,
	 * the return-elsewhere fee, the places' airport fees, the checked added services per day. A String is a refusal.
	 */
	private static Object quote(StandInService s, StandInService.Call c, StandInService.Member m) throws ParseException {
		Map<String, String> car = s.find("car", "carNo", c.get("carNo"));
		if (car == null) return "车辆不存在";
		Map<String, Object> src = s.order(c.get("sourcOrder"));
		if (!c.get("sourcOrder").isEmpty() && (src == null || !mine(src, m) || !src.get("baseState").equals(3))) return "该订单不能续租";
		long start = TIME.parse(c.get("startTime")).getTime(), end = TIME.parse(c.get("endTime")).getTime();
		if (end <= start) return "还车时间必须晚于取车时间";
		int days = (int) Math.max(1, Math.ceil((end - start) / 86400000.0));
		String price = car.get("carPrice");
		StringBuilder dates = new StringBuilder();
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(start);
		for (int i = 0; i < days; i++, day.add(Calendar.DAY_OF_MONTH, 1))
			dates.append(i == 0 ? "" : ",").append(String.format("%tF#%d#%s", day, day.get(Calendar.DAY_OF_WEEK), price));
		List<Map<String, Object>> services = new ArrayList<>();
		double added = 0;
		for (Map<String, String> r : s.rows("carservice")) {
			String code = r.get("addServiceCode");
			boolean checked = "true".equals(c.get(code)) || src != null
					&& String.valueOf(src.get("addCarService")).contains("\"addServiceCode\":\"" + code + "\",\"hasChecked\":true");
			services.add(obj("addServiceCode", code, "hasChecked", checked, "addServiceName", r.get("addServiceName"),
					"addServiceFee", r.get("addServiceFee"), "rentDays", String.valueOf((double) days), "addServiceNote", r.get("addServiceNote")));
			if (checked) added += num(r.get("addServiceFee")) * days;
		}
		double airport = 0;
		for (String code : new String[] {c.get("borrowCode"), c.get("returnCode")}) {
			Map<String, String> area = s.find("area", "areaCode", code);
			if (area != null) airport += Math.max(0, num(area.get("charge_fee")));
		}
		double rent = num(price) * days;
		Map<String, Object> q = obj("datesPriceTwo", dates.toString(), "rentalDays", (double) days, "isAddCarService", !services.isEmpty(),
				"addCarService", StandInService.json(services), "returnDays", (int) fee(s, "returnDays"), "rentalFee", rent,
				"safeFee", fee(s, "safeFee") * days, "emptDriveFee", c.get("borrowCode").equals(c.get("returnCode")) ? 0.0 : fee(s, "emptDriveFee"),
				"factorageFee", airport, "depositFee", fee(s, "depositFee"), "illegalFee", fee(s, "illegalFee"),
				"serviceFee", fee(s, "serviceFee"), "myVoucher", myVoucher(s, m), "max_voucher_coupon", (int) fee(s, "maxVoucherCoupon"), "isActive", "N");
		q.put("addedFee", added);
		return q;
	}

	/** A new order (or a renewal of sourcOrder) at the quoted price less the coupon and the voucher. */
	@SuppressWarnings("unchecked")
	private static Object submit(StandInService s, StandInService.Call c) throws ParseException {
		StandInService.Member m = c.member();
		if (m == null) return obj("code", 300, "datas", "请先登录");
		Object quoted = quote(s, c, m);
		if (quoted instanceof String) return no((String) quoted);
		if (c.get("memberName").isEmpty() || c.get("mobilePhone").isEmpty() || c.get("idCard").isEmpty()) return no("请填写取车人信息");
		Map<String, Object> q = (Map<String, Object>) quoted, k = null;
		double rent = (Double) q.get("rentalFee"), cap = Math.min(rent, (Integer) q.get("max_voucher_coupon")), coupon = 0;
		for (Map<String, Object> x : m.coupons) if (x.get("couponsNo").equals(c.get("couponsNo")) && usable(x)) k = x;
		if (!c.get("couponsNo").isEmpty()) {
			if (k == null || rent < num(k.get("startFee"))) return no("优惠券不可用");
			coupon = Math.min(num(k.get("couponsMoney")), cap);
		}
		double voucher = num(c.get("voucher"));
		if (voucher < 0 || voucher > Math.min(myVoucher(s, m), cap - coupon) + 0.005) return no("代金券金额超出可用额度");
		Map<String, String> car = s.find("car", "carNo", c.get("carNo")), lease = s.find("leasepay", "leaseNo", car.get("leaseNo"));
		Map<String, Object> o = obj("phone", m.phone(), "kind", "fuel", "orderNo", s.newOrderNo(), "orderTime", TIME.format(new Date()),
				"baseState", 1, "payState", 0, "payType", 0, "payCompany", lease == null ? "1" : lease.get("payCompany"), "activityType", 0,
				"modifyTime", 0, "modifyNum", "0", "payBefore", System.currentTimeMillis() + (long) fee(s, "payMinutes") * 60000, "carNo", car.get("carNo"));
		o.putAll(pick(s.find("model", "modelId", car.get("modelId")), "carName", "carPic", "brandCode", "gearName", "displacement", "carTypeName", "seating"));
		for (String side : new String[] {"borrow", "return"}) {
			Map<String, String> area = s.find("area", "areaCode", c.get(side + "Code"));
			o.putAll(obj(side + "Code", c.get(side + "Code"), side + "Name", area == null ? c.get(side + "Code") : area.get("areaName"),
					side + "Detail", area == null ? "" : area.get("detail")));
		}
		o.putAll(obj("borrowTime", c.get("startTime"), "returnTime", c.get("endTime")));
		o.putAll(pick(q, "datesPriceTwo", "rentalDays", "returnDays", "rentalFee", "safeFee", "emptDriveFee", "factorageFee", "depositFee",
				"illegalFee", "serviceFee", "isAddCarService", "addCarService"));
		double pay = rent + (Double) q.get("safeFee") + (Double) q.get("emptDriveFee") + (Double) q.get("factorageFee")
				+ (Double) q.get("serviceFee") + (Double) q.get("addedFee") - coupon - voucher;
		o.putAll(obj("voucher", voucher, "usedMoney", coupon, "couponsNo", c.get("couponsNo"), "payFee", pay));
		o.putAll(pick(c.params, "memberName", "mobilePhone", "idCard"));
		if (!c.get("sourcOrder").isEmpty()) o.put("sourcOrder", c.get("sourcOrder"));
		if (k != null) k.put("used", "1");
		s.settings.put("usedVoucher." + m.phone(), String.valueOf(usedVoucher(s, m) + voucher));
		s.orders.add(0, o);
		return ok(o.get("orderNo"));
	}
}
