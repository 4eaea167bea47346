package stubserver;

import java.util.Map;

import static stubserver.StandInService.obj;

/**
 * Stand-in service routes (not the real service): start-up, members, verification codes, sessions and tokens.
 * Codes are strings ("200") where the app compares strings, numbers where it calls getInt.
 */
final class AccountRoutes {

	private AccountRoutes() {
	}

	static void add(StandInService s) {
		s.on("/statistical/channel/recordChannelInfo.ihtml", c -> {
			s.channels.add(Map.of("from_number", c.get("from_number"), "mobile_dev", c.get("mobile_dev")));
			return obj("code", 200, "datas", "ok");
		});
		// datas: the APK url when the seed's version is newer than the app's versionCode
		s.on("/web/mainweb/checkVersion.ihtml", c -> {
			int latest = Integer.parseInt(s.settings.getOrDefault("version", "0"));
			if (latest > c.num("version", Integer.MAX_VALUE)) return obj("code", 200, "datas", s.settings.get("apkUrl"));
			return obj("code", 201, "datas", "已经是最新版本了");
		});

		// password login: the app sends the password as typed, and the channel tab as thirdType
		s.on("/web/mainweb/login.ihtml", c -> {
			StandInService.Member m = s.members.get(c.get("mobilePhone"));
			String thirdType = c.get("thirdType").isEmpty() ? "200" : c.get("thirdType");
			if (m == null || m.pwd.isEmpty() || !m.pwd.equals(c.params.get("memberPwd")) || !m.thirdType.equals(thirdType))
				return obj("code", 201, "datas", "用户名或密码错误");
			c.login(m);
			return obj("code", 200, "datas", m.view());
		});
		// SMS login: a new phone becomes a member, who then fills in name and ID card
		s.on("/web/loginWeb/getLoginCheckCode.ihtml", c -> {
			if (!isMobile(c.get("mobilePhone"))) return obj("code", 201, "datas", "请输入正确的手机号码");
			s.sendCode(c.get("mobilePhone"));
			return obj("code", 200, "datas", "验证码已发送,请注意查收");
		});
		s.on("/web/loginWeb/loginWithOutPW.ihtml", c -> {
			String phone = c.get("mobilePhone");
			if (!useCode(s, phone, c.get("checkCode"))) return obj("code", 201, "datas", "验证码错误");
			StandInService.Member m = s.members.get(phone);
			if (m == null) m = s.newMember(phone, "200");
			c.login(m);
			return obj("code", 200, "datas", m.view());
		});
		s.on("/web/loginWeb/registerMenber.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", 300, "datas", "请先登录");
			if (c.get("memberName").isEmpty() || c.get("idCard").isEmpty()) return obj("code", 201, "datas", "姓名和身份证不能为空");
			m.info.put("memberName", c.get("memberName"));
			m.info.put("idCard", c.get("idCard"));
			return obj("code", 200, "datas", m.view());
		});

		// registration (and activation of a member opened without a password), password reset
		s.on("/web/mainweb/checkMobile.ihtml", c -> {
			String phone = c.get("mobilePhone");
			StandInService.Member m = s.members.get(phone);
			if (!isMobile(phone)) return obj("code", "201", "datas", "请输入正确的手机号码");
			if (m != null && !m.pwd.isEmpty()) return obj("code", "301", "datas", "该手机号已注册,请直接登录");
			s.sendCode(phone);
			return obj("code", "200", "datas", obj("mobilePhone", phone));
		});
		s.on("/web/mainweb/activateCheckCode.ihtml", c -> {
			String phone = c.get("mobilePhone");
			StandInService.Member m = s.members.get(phone);
			if (m == null) return obj("code", "201", "datas", "该手机号没有待激活的账户");
			if (!m.pwd.isEmpty()) return obj("code", "301", "datas", "该账户已激活,请直接登录");
			s.sendCode(phone);
			return obj("code", "200", "datas", obj("mobilePhone", phone));
		});
		s.on("/web/mainweb/mobileCheckCode.ihtml", c -> {
			String phone = c.get("mobilePhone");
			if (!s.members.containsKey(phone)) return obj("code", "201", "datas", "该手机号未注册");
			s.sendCode(phone);
			return obj("code", "200", "datas", obj("mobilePhone", phone));
		});
		s.on("/web/mainweb/checkCode.ihtml", c -> {
			String phone = c.get("mobilePhone"), code = c.get("checkCode");
			if (!useCode(s, phone, code)) return obj("code", "201", "datas", "验证码错误");
			String token = s.randomId(24);
			s.tokens.put(token, phone + "|" + code);
			return obj("code", "200", "datas", obj("token", token));
		});
		s.on("/web/mainweb/register.ihtml", c -> {
			String phone = c.get("mobilePhone"), pwd = c.base64("memberPwd");
			if (!useToken(s, c)) return obj("code", "201", "datas", "验证码已失效,请重新获取");
			if (pwd.isEmpty()) return obj("code", "201", "datas", "密码不能为空");
			StandInService.Member m = s.members.get(phone);
			if (m != null && !m.pwd.isEmpty()) return obj("code", "301", "datas", "该手机号已注册");
			if (m == null) m = s.newMember(phone, "200");
			m.pwd = pwd;
			m.info.put("memberName", c.get("memberName"));
			m.info.put("idCard", c.get("idCard"));
			String coupon = "";
			for (Map<String, String> r : s.rows("regcoupon")) {
				coupon = "ZC" + s.randomId(8);
				m.coupons.add(obj("couponsNo", coupon, "couponsName", r.get("couponsName"),
						"couponsMoney", Double.valueOf(r.get("couponsMoney")), "startFee", Double.valueOf(r.get("startFee")),
						"startTime", day(0), "endTime", day(Integer.parseInt(r.get("days"))), "used", "0"));
			}
			c.login(m);
			return obj("code", "200", "datas", obj("member", m.view(), "activity", obj("coupons", coupon)));
		});
		s.on("/web/mainweb/forgetpwd.ihtml", c -> {
			StandInService.Member m = s.members.get(c.get("mobilePhone"));
			String pwd = c.base64("memberPwd");
			if (!useToken(s, c) || m == null) return obj("code", "201", "datas", "验证码已失效,请重新获取");
			if (pwd.isEmpty()) return obj("code", "201", "datas", "密码不能为空");
			m.pwd = pwd;
			return obj("code", "200", "datas", "密码修改成功");
		});

		// sessions and the token login of the new-energy side
		s.on("/web/member/getMemberInfo.ihtml", c -> {
			StandInService.Member m = c.member();
			return m == null ? obj("code", "300", "datas", "请先登录") : obj("code", "200", "datas", m.view());
		});
		s.on("/web/login/getToken.ihtml", c -> {
			StandInService.Member m = c.member();
			if (m == null) return obj("code", 300, "msg", "请先登录");
			String token = s.randomId(24);
			s.tokens.put(token, m.phone());
			return obj("code", 200, "token", token);
		});
		s.on("/newEnergy/front/main/ssoLogin.do", c -> {
			String phone = s.tokens.remove(c.get("token"));
			if (phone == null || !s.members.containsKey(phone)) return EnergyRoutes.expired();
			if (!phone.equals(s.sessions.get(c.sid))) c.login(s.members.get(phone));
			return obj("code", 200, "msg", "登录成功");
		});
		for (String logout : new String[] {"/web/mainweb/logout.ihtml", "/newEnergy/front/main/ssoLogout.do"})
			s.on(logout, c -> {
				c.logout();
				return obj("code", 200, "msg", "退出成功");
			});

		// the web login page of LoginWebView: a form that logs in and redirects to getJsessionId.do
		s.on("/portal/sso-v1/login.do", c -> {
			if (!"POST".equals(c.ex.getRequestMethod())) return loginPage(c, "");
			StandInService.Member m = s.members.get(c.get("mobilePhone"));
			if (m == null || m.pwd.isEmpty() || !m.pwd.equals(c.params.get("memberPwd"))) return loginPage(c, "用户名或密码错误");
			String sid = c.login(m);
			return new StandInService.Raw(302, "text/html;charset=UTF-8", "", "/portal/sso-v1/getJsessionId.do?jsessionid=" + sid);
		});
		s.on("/portal/sso-v1/getJsessionId.do", c -> c.sid == null ? obj("code", 300, "msg", "请先登录")
				: obj("code", 200, "datas", obj("jsessionid", c.sid)));
	}

	static boolean isMobile(String phone) {
		return phone.matches("1[0-9]{10}");
	}

	/** True when the code is the last one sent to the phone; a code serves once. */
	private static boolean useCode(StandInService s, String phone, String code) {
		if (code.isEmpty() || !code.equals(s.codes.get(phone))) return false;
		s.codes.remove(phone);
		return true;
	}

	/** True when token was given by checkCode for this phone and code; a token serves once. */
	private static boolean useToken(StandInService s, StandInService.Call c) {
		String want = c.get("mobilePhone") + "|" + c.get("checkCode");
		if (!want.equals(s.tokens.get(c.get("token")))) return false;
		s.tokens.remove(c.get("token"));
		return true;
	}

	private static String day(int plus) {
		return java.time.LocalDate.now().plusDays(plus).toString();
	}

	private static StandInService.Raw loginPage(StandInService.Call c, String error) {
		StringBuilder hidden = new StringBuilder();
		for (String k : new String[] {"mobile_type", "pushUserId", "pushChannelId", "channel_code"})
			hidden.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(html(c.get(k))).append("\">");
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>登录</title></head><body>"
				+ "<form method=\"post\" action=\"/portal/sso-v1/login.do\"><p>" + html(error) + "</p>"
				+ "<p>手机号 <input name=\"mobilePhone\" value=\"" + html(c.get("mobilePhone")) + "\"></p>"
				+ "<p>密码 <input type=\"password\" name=\"memberPwd\"></p>" + hidden
				+ "<p><button type=\"submit\">登录</button></p></form></body></html>";
		return new StandInService.Raw(200, "text/html;charset=UTF-8", page, null);
	}

	private static String html(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
