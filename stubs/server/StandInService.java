package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend service (not the real one): a small HTTP service on 127.0.0.1 that serves the
 * paths the app calls, whatever the host, from an in-memory store loaded from stubs/server/seed.txt.
 * Route files (AccountRoutes, HomeRoutes, ...) register their paths; this file holds the plumbing and the store.
 * Seed format: "@kind|col1|col2..." declares the columns of a kind, "kind|v1|v2..." adds a row, "#" starts a comment.
 */
public final class StandInService {

	/** One path's work: returns a Map/List (sent as JSON) or a Raw reply. */
	interface Route {
		Object handle(Call c) throws Exception;
	}

	/** A non-JSON reply: a page or a redirect. */
	static final class Raw {
		final int status;
		final String type, body, location;

		Raw(int status, String type, String body, String location) {
			this.status = status;
			this.type = type;
			this.body = body;
			this.location = location;
		}
	}

	/** A member: the public fields the app reads (info), plus password, channel, coupons and vouchers. */
	static final class Member {
		final Map<String, Object> info = new LinkedHashMap<>();
		String pwd = "";
		String thirdType = "200";
		final List<Map<String, Object>> coupons = new ArrayList<>();
		final List<Map<String, Object>> vouchers = new ArrayList<>();

		String phone() {
			return (String) info.get("mobilePhone");
		}

		Map<String, Object> view() {
			info.put("coupons", String.valueOf(coupons.size()));
			return info;
		}
	}

	final Map<String, Route> routes = new HashMap<>();
	final Map<String, List<Map<String, String>>> seed = new LinkedHashMap<>();
	final Map<String, String> settings = new HashMap<>();
	final Map<String, Member> members = new LinkedHashMap<>();
	/** JSESSIONID -> phone of the logged-in member. */
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	/** token -> "phone|code" (checkCode) or phone (getToken). */
	final Map<String, String> tokens = new HashMap<>();
	final List<Map<String, String>> channels = new ArrayList<>();
	/** Every member's orders, newest first: the fields the app's order screens read, plus "phone" (the owner) and "kind". */
	final List<Map<String, Object>> orders = new ArrayList<>();
	final SecureRandom random = new SecureRandom();
	private int nextId = 10001;
	private HttpServer server;

	public static StandInService start(int port) {
		StandInService s = new StandInService();
		s.load(System.getProperty("stubserver.seed", "stubs/server/seed.txt"));
		AccountRoutes.add(s);
		HomeRoutes.add(s);
		RentRoutes.add(s);
		OrderRoutes.add(s);
		AutoRoutes.add(s);
		EnergyRoutes.add(s);
		StationRoutes.add(s);
		WalletRoutes.add(s);
		SeckillRoutes.add(s);
		MeRoutes.add(s);
		try {
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.server.createContext("/", s::serve);
		s.server.start();
		return s;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The channel records posted so far. */
	public synchronized List<Map<String, String>> channels() {
		return new ArrayList<>(channels);
	}

	/** The last verification code "sent" to this phone, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	public static void main(String[] args) {
		StandInService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in service on " + s.baseUrl() + " (run the app with -Dserver=" + s.baseUrl() + ")");
	}

	void on(String path, Route r) {
		routes.put(path, r);
	}

	// ---- store ----

	private void load(String file) {
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException("seed file " + file, e);
		}
		Map<String, String[]> cols = new HashMap<>();
		for (String line : lines) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			if (f[0].startsWith("@")) {
				cols.put(f[0].substring(1), f);
				continue;
			}
			String[] names = cols.get(f[0]);
			if (names == null) throw new IllegalStateException("seed: no @" + f[0] + " line before " + line);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 1; i < names.length; i++) row.put(names[i], i < f.length ? f[i].trim() : "");
			seed.computeIfAbsent(f[0], k -> new ArrayList<>()).add(row);
		}
		for (Map<String, String> r : rows("set")) settings.put(r.get("key"), r.get("value"));
		for (Map<String, String> r : rows("member")) {
			Member m = newMember(r.get("mobilePhone"), r.get("thirdType"));
			m.pwd = r.get("password");
			m.info.putAll(Map.of("memberName", r.get("memberName"), "idCard", r.get("idCard"),
					"credit", r.get("credit"), "money", r.get("money")));
		}
		// a member's coupons and vouchers: every column but mobilePhone
		for (String kind : new String[] {"coupon", "voucher"})
			for (Map<String, String> r : rows(kind)) {
				Member m = members.get(r.get("mobilePhone"));
				Map<String, Object> item = new LinkedHashMap<>(r);
				item.remove("mobilePhone");
				(kind.equals("coupon") ? m.coupons : m.vouchers).add(item);
			}
	}

	List<Map<String, String>> rows(String kind) {
		return seed.getOrDefault(kind, List.of());
	}

	Map<String, String> find(String kind, String col, String value) {
		for (Map<String, String> r : rows(kind)) if (r.get(col).equals(value)) return r;
		return null;
	}

	Member newMember(String phone, String thirdType) {
		Member m = new Member();
		m.thirdType = thirdType == null || thirdType.isEmpty() ? "200" : thirdType;
		m.info.put("id", String.valueOf(nextId++));
		m.info.put("mobilePhone", phone);
		for (String k : new String[] {"memberName", "idCard", "icon", "address", "age"}) m.info.put(k, "");
		m.info.put("gender", null); // an Integer in the app's Member: null until set
		m.info.put("hasDrivingLicense", "0");
		m.info.put("credit", "0");
		m.info.put("money", "0.00");
		m.info.put("coupons", "0");
		members.put(phone, m);
		return m;
	}

	/** The order with this number, or null. */
	Map<String, Object> order(String orderNo) {
		for (Map<String, Object> o : orders) if (o.get("orderNo").equals(orderNo)) return o;
		return null;
	}

	/** A new order number: the date and a running number. */
	String newOrderNo() {
		return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + (nextId++);
	}

	String randomId(int len) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < len; i++) b.append("0123456789ABCDEF".charAt(random.nextInt(16)));
		return b.toString();
	}

	/** "Sends" a fresh 6-digit code by writing it to the log. */
	String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[sms] " + phone + " code " + code);
		return code;
	}

	// ---- HTTP ----

	private synchronized void serve(HttpExchange ex) throws IOException {
		// the raw target: java.net.URI would read "//web/..." as a host
		String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
		int q = target.indexOf('?');
		String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
		Call c = new Call(this, ex, q < 0 ? null : target.substring(q + 1));
		Route r = routes.get(path);
		Object out;
		int status = 200;
		try {
			c.parse();
			if (r == null) {
				status = 404;
				out = obj("code", 404, "msg", "no such path: " + path);
			} else {
				out = r.handle(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = obj("code", 500, "msg", String.valueOf(e));
		}
		String type = "application/json;charset=UTF-8", body;
		if (out instanceof Raw) {
			Raw raw = (Raw) out;
			status = raw.status;
			type = raw.type;
			body = raw.body;
			if (raw.location != null) ex.getResponseHeaders().add("Location", raw.location);
		} else {
			body = json(out);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** One request: its GET query and POST form parameters, and its session. */
	static final class Call {
		final StandInService s;
		final HttpExchange ex;
		final Map<String, String> params = new LinkedHashMap<>();
		final String query;
		String sid;

		Call(StandInService s, HttpExchange ex, String query) {
			this.s = s;
			this.ex = ex;
			this.query = query;
		}

		void parse() throws IOException {
			decode(query);
			if ("POST".equals(ex.getRequestMethod()) && !String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String cookies = ex.getRequestHeaders().getFirst("Cookie");
			if (cookies != null) for (String part : cookies.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equalsIgnoreCase("JSESSIONID") && s.sessions.containsKey(kv[1])) sid = kv[1];
			}
		}

		private void decode(String q) {
			if (q == null || q.isEmpty()) return;
			for (String pair : q.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}

		String get(String k) {
			String v = params.get(k);
			return v == null ? "" : v.trim();
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(get(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** A password the app sent Base64-encoded (android Base64.DEFAULT, with line breaks). */
		String base64(String k) {
			try {
				return new String(Base64.getMimeDecoder().decode(get(k)), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return "";
			}
		}

		/** The logged-in member, or null. */
		Member member() {
			return sid == null ? null : s.members.get(s.sessions.get(sid));
		}

		/** Starts a new session for this member and sets its JSESSIONID cookie. */
		String login(Member m) {
			if (sid != null) s.sessions.remove(sid);
			sid = s.randomId(32);
			s.sessions.put(sid, m.phone());
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
			return sid;
		}

		void logout() {
			if (sid != null) s.sessions.remove(sid);
			sid = null;
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=; Path=/; Max-Age=0");
		}

		/** The page numbered by pageNo/pageSize, with totalNum and pageNo beside datas. */
		Map<String, Object> page(List<?> all, int defSize) {
			int no = Math.max(1, num("pageNo", 1)), size = Math.max(1, num("pageSize", defSize));
			int from = Math.min(all.size(), (no - 1) * size);
			return obj("code", 200, "datas", all.subList(from, Math.min(all.size(), from + size)),
					"totalNum", all.size(), "pageNo", no, "pageSize", size);
		}
	}

	// ---- JSON ----

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A sub-map of the row holding just these keys. */
	static Map<String, Object> pick(Map<String, ?> row, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, row.get(k));
		return m;
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o == null || o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else if (o instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				b.append(sep);
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof Collection) {
			b.append('[');
			String sep = "";
			for (Object e : (Collection<?>) o) {
				b.append(sep);
				write(b, e);
				sep = ",";
			}
			b.append(']');
		} else {
			b.append('"');
			for (char ch : o.toString().toCharArray()) {
				if (ch == '"' || ch == '\\') b.append('\\').append(ch);
				else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
				else b.append(ch);
			}
			b.append('"');
		}
	}
}
