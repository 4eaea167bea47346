package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubserver.StandInService.obj;

/**
 * Stand-in service routes (not the real service): the member's profile, avatar, password, feedback and vouchers.
 * Coupons (couponslistAll, exchange codes) are WalletRoutes'; the member info and the version check AccountRoutes'.
 */
final class MeRoutes {

	private MeRoutes() {
	}

	static void add(StandInService s) {
		// profile: code as a number (the app calls getInt)
		s.on("/web/member/updateMember.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", 300, "datas", "请先登录");
			if (c.get("memberName").isEmpty() || c.get("idCard").isEmpty()) return obj("code", 201, "datas", "姓名和身份证不能为空");
			for (String k : new String[] {"memberName", "idCard", "address", "age", "hasDrivingLicense"}) m.info.put(k, c.get(k));
			m.info.put("gender", c.num("gender", 1));
			return obj("code", 200, "datas", m.view());
		});
		// avatar: the multipart field "file" becomes the member's icon, a path under the site
		s.on("/uploadServletHead.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", "300", "datas", "请先登录");
			// Only checks that a non-empty part named "file" is present, then drops the bytes. The
			// returned pathUrl points to no stored image, unlike a real upload endpoint, which
			// keeps the picture at the path it returns.
			String body = new String(c.ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			int head = body.indexOf("name=\"file\""), data = body.indexOf("\r\n\r\n", head);
			if (head < 0 || data < 0 || body.indexOf("\r\n--", data) <= data + 4) return obj("code", "201", "datas", "请选择图片");
			String path = "upload/head/" + m.info.get("id") + "_" + s.randomId(8) + ".jpg";
			m.info.put("icon", path);
			return obj("code", "200", "pathUrl", path);
		});
		// password: both sent Base64-encoded
		s.on("/web/mainweb/updatepwd.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", "300", "datas", "请先登录");
			if (!m.pwd.equals(c.base64("oldPwd"))) return obj("code", "201", "datas", "原密码错误");
			m.pwd = c.base64("newPwd");
			return obj("code", "200", "datas", "密码修改成功");
		});
		// feedback: written to the service's log
		s.on("/web/member/feedbackadd.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", "300", "datas", "请先登录");
			if (c.get("feedbackContent").isEmpty()) return obj("code", "201", "datas", "反馈内容不能为空");
			System.out.println("[feedback] " + m.phone() + ": " + c.get("feedbackContent"));
			return obj("code", "200", "datas", "提交成功");
		});
		// vouchers: a page of them, and the whole sum as voucherMoney
		s.on("/web/member/myVoucher.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", "300", "datas", "请先登录");
			int sum = 0;
			for (Map<String, Object> v : m.vouchers) sum += Double.valueOf(String.valueOf(v.get("money"))).intValue();
			Map<String, Object> out = c.page(m.vouchers, 10);
			out.put("voucherMoney", sum);
			return out;
		});
	}
}
