/*
 * Stands in for the app's backend server, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver, plain http) serving the endpoints the app calls through util.AppConstants,
 * in the request and response shapes the app's own code sends and parses. Every answer is computed
 * from the request, the in-memory state below and the files in stubs/server/data.
 */
package com.pelvania.caijing.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Tests call {@link #ensureStarted()} in {@code @BeforeClass}, before any app class loads
 * util.AppConstants, which reads the system property "caijing.server" once. Statics hold one
 * server per class loader (one per JVM, or per Robolectric sandbox).
 */
public class StubServer {

	static final String JSON = "application/json; charset=utf-8";
	/** Article pages: the path holds the site names the app checks to tell its own pages from outside ones. */
	static final String ARTICLES = "static/articles.example/news.example/";
	static final String[] LAYOUT_KEYS = {"rid", "show", "size", "pageSize", "showFilters", "name"};
	static final String[] SCREENS = {"1440x2560", "1080x1920", "800x1280", "720x1280", "720x1184", "540x960", "480x854", "480x800"};

	static HttpServer server;
	static String base;
	static JSONObject site, stocks;
	static JSONArray channels;
	static final Map<String, JSONObject> articles = new LinkedHashMap<>();
	static final Map<String, JSONArray> securities = new LinkedHashMap<>();
	static final long startSeconds = System.currentTimeMillis() / 1000;
	static final String verifyCode = String.valueOf(100000 + new Random().nextInt(900000));

	// state
	static final Map<String, JSONObject> users = new LinkedHashMap<>();
	static final Map<String, List<String>> favourites = new HashMap<>(), subscriptions = new HashMap<>();
	static final Map<String, List<JSONObject>> comments = new HashMap<>();
	static final Set<String> codesSent = new HashSet<>(), lockedUids = new HashSet<>();
	/** Per client address, the uid its latest request named; the comment check carries none. */
	static final Map<String, String> lastUid = new HashMap<>(), lastBody = new HashMap<>();
	static final Map<String, Integer> searchCounts = new HashMap<>();
	static final Map<String, byte[]> media = new ConcurrentHashMap<>();
	static int uploads, events;

	record Reply(int code, String type, byte[] body) {
	}

	/** Starts a server on port (0: a free one) and returns its base address. */
	public static synchronized String start(int port) {
		try {
			Path dir = Paths.get(System.getProperty("caijing.server.data", "stubs/server/data"));
			site = new JSONObject(Files.readString(dir.resolve("site.json")));
			stocks = new JSONObject(Files.readString(dir.resolve("stocks.json")));
			channels = new JSONArray(Files.readString(dir.resolve("channels.json")));
			JSONArray list = new JSONArray(Files.readString(dir.resolve("articles.json")));
			for (int i = 0; i < list.length(); i++) {
				// the source is the channel's name; dates go back 55 minutes an article from the start
				JSONObject a = list.getJSONObject(i).put("date", String.format("%tF %<tR", (startSeconds - 3300L * i) * 1000));
				articles.put(a.getString("aid"), a.put("from", channelName(a.getString("gid"))));
			}
			for (String kind : new String[] {"indices", "stocks"}) {
				for (int i = 0; i < stocks.getJSONArray(kind).length(); i++) {
					JSONArray s = stocks.getJSONArray(kind).getJSONArray(i);
					securities.put(s.getString(0), s.put(kind.equals("indices")));
				}
			}
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("stub server: " + e, e);
		}
		server.createContext("/", StubServer::handle);
		server.createContext("/sns/", SignInServer::handle);
		server.createContext("/2/", SignInServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		return base;
	}

	/** For tests: starts the server once, sets "caijing.server", "caijing.wechat" and "caijing.weibo" to it and returns its base address. */
	public static synchronized String ensureStarted() {
		if (server == null) {
			start(0);
			System.setProperty("caijing.server", base);
			System.setProperty("caijing.wechat", base);
			System.setProperty("caijing.weibo", base);
		}
		return base;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Serves on the port of the "caijing.server" property (default 8080) until killed. */
	public static void main(String[] args) {
		int port = URI.create(System.getProperty("caijing.server", "http://localhost:8080/")).getPort();
		System.out.println("stub server at " + start(port < 0 ? 8080 : port));
	}

	/** The verify code that login accepts, one per server. */
	public static String verifyCode() {
		return verifyCode;
	}

	/** Locks a uid's comments: the check then answers 10464. */
	public static synchronized void lockUser(String uid) {
		lockedUids.add(uid);
	}

	/** Sets a value of data/site.json ("isBlack", "versionCode", "ads" as a JSON array, ...) for the requests that follow. */
	public static synchronized void set(String key, String value) {
		try {
			site.put(key, value.startsWith("[") ? new JSONArray(value) : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The body (without one: the query; of user/register: the device header) of the last request to path, e.g. "comment/add". */
	public static synchronized String lastRequest(String path) {
		return lastBody.get(path);
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			byte[] in = ex.getRequestBody().readAllBytes();
			Object reply;
			if (path.startsWith("media/") || path.startsWith("app/caijing-")) {
				byte[] data = media(path);
				String type = URLConnection.guessContentTypeFromName(path);
				reply = data == null ? null : new Reply(200, type == null ? "application/octet-stream" : type, data);
			} else {
				synchronized (StubServer.class) {
					try {
						reply = answer(ex, path, query(ex.getRequestURI().getRawQuery()), in);
					} catch (JSONException | RuntimeException e) {
						reply = bad(e.toString());
					}
				}
			}
			send(ex, reply);
		} catch (IOException | JSONException e) {
			// the client went away
		} finally {
			ex.close();
		}
	}

	static Object answer(HttpExchange ex, String path, Map<String, String> q, byte[] in) throws JSONException {
		String body = new String(in, UTF_8);
		JSONObject json;
		try {
			json = new JSONObject(body);
		} catch (JSONException e) {
			json = new JSONObject();
		}
		String uid = q.containsKey("uid") ? q.get("uid") : json.optString("uid", null);
		String client = ex.getRemoteAddress().getAddress().getHostAddress();
		if (uid != null) {
			lastUid.put(client, uid);
		}
		lastBody.put(path, body.isEmpty() ? ex.getRequestURI().getRawQuery() : body);
		String gid = q.getOrDefault("gid", ""), aid = q.getOrDefault("aid", "");
		int page = num(q.get("page"), 0), size = num(q.get("pageSize"), 10);
		switch (path) {
		case "ad/start":
		case "ad/list":
		case "ad/pause":
		case "ad/preload":
			return ads(path.substring(3), gid);
		case "app/update":
			return new JSONObject().put("versionCode", s("versionCode")).put("message", s("updateMessage"))
					.put("url", base + "app/caijing-" + s("versionCode") + ".apk");
		case "app/black":
			return pick(site, "isBlack");
		case "ugc/config":
			return pick(site, "topicName", "topicId", "appKey", "source");
		case "channel/list":
			return new JSONObject().put("list", channels(gid));
		case "article/list":
		case "special/list":
			// without a gid, every article
			return list(gid.isEmpty() ? List.copyOf(articles.values()) : inGid(gid, q.getOrDefault("sf", "")), page, size);
		case "video/list":
			return list(inGid(gid, ""), page, 10);
		case "article/get":
			JSONObject a = articles.get(q.getOrDefault("id", ""));
			return a == null ? status("1", "no such article") : new JSONObject().put("article", item(a));
		case "token":
			String token = q.getOrDefault("token", "");
			return new JSONObject().put("token", Integer.toHexString((startSeconds + token + aid).hashCode()))
					.put("uide", Base64.getEncoder().encodeToString(token.getBytes(UTF_8)));
		case "search/hot":
			List<String> words = new ArrayList<>();
			for (int i = 0; i < site.getJSONArray("hotWords").length(); i++) {
				words.add(site.getJSONArray("hotWords").getString(i));
			}
			words.sort(Comparator.comparingInt(w -> -searchCounts.getOrDefault(w, 0)));
			return new JSONObject().put("list", new JSONArray(words));
		case "search/word":
			String word = json.optString("word").trim();
			searchCounts.merge(word, 1, Integer::sum);
			List<JSONObject> found = articles.values().stream()
					.filter(x -> !word.isEmpty() && (x.optString("title").contains(word) || x.optString("brief").contains(word))).toList();
			return list(found, json.optInt("page", 1) - 1, json.optInt("pageSize", 10));
		case "share/info":
		case "share/page":
			String id = aid.isEmpty() ? gid : aid;
			a = articles.containsKey(id) || inGid(id, "").isEmpty() ? articles.get(id) : inGid(id, "").get(0);
			if (a == null) {
				return status("1", "not found");
			}
			JSONObject it = item(a);
			return pick(it, "aid", "title", "brief", "thumbnails", "staticUrl").put("name", it.getString("title"));
		case "share/links":
			JSONArray links = new JSONArray();
			for (String each : articles.keySet()) {
				links.put(new JSONObject().put("link", base + ARTICLES + each + ".html").put("aid", each));
			}
			return status("0", "ok").put("list", links);
		case "user/register":
			String device = ex.getRequestHeaders().getFirst("device") + "";
			lastBody.put(path, device);
			JSONObject u = find("device", device);
			return userReply(u != null ? u : newUser().put("device", device));
		case "user/login":
			String mobile = json.optString("mobile");
			if (!json.has("verify")) {
				codesSent.add(mobile);
				return code("10308", "验证码已发送");
			}
			if (!codesSent.contains(mobile) || !verifyCode.equals(json.optString("verify"))) {
				return code("10306", "验证码错误");
			}
			u = find("mobile", mobile);
			if (u == null) {
				u = users.get(json.optString("uid"));
				u = (u == null || u.has("mobile") ? newUser() : u).put("mobile", mobile);
			}
			return userReply(u);
		case "user/bind":
			String key = json.has("wx") ? "wx" : json.has("qq") ? "qq" : "wb";
			u = find(key, json.optString(key));
			if (u == null) {
				u = users.get(json.optString("uid"));
				u = copy(json, (u == null || u.has(key) ? newUser() : u).put(key, json.optString(key)), "nick", "gender", "head");
			}
			return userReply(u);
		case "user/update":
			u = find("mobile", json.optString("mobile"));
			if (u == null) {
				return code("10404", "用户不存在");
			}
			return userReply(copy(json, u, "nick", "head"));
		case "user/info":
			u = users.get(uid);
			return u == null ? code("10404", "用户不存在") : userReply(u);
		case "favorite/add":
		case "favorite/delete":
			return mark(favourites, uid, aid, path.endsWith("add"));
		case "favorite/list":
			List<String> saved = favourites.getOrDefault(uid, List.of());
			return "1".equals(q.get("onlyId")) ? new JSONObject().put("list", new JSONArray(saved)) : list(saved.stream().map(articles::get).toList(), page, 10);
		case "subscribe/add":
			a = articles.get(aid);
			return a == null || !a.has("live") ? status("1", "没有可预约的直播") : mark(subscriptions, uid, aid, true);
		case "subscribe/delete":
			return mark(subscriptions, uid, aid, false);
		case "subscribe/list":
			return list(subscriptions.getOrDefault(uid, List.of()).stream().map(articles::get).toList(), page, 10);
		case "comment/check":
			if (lockedUids.contains(lastUid.get(client))) {
				return code("10464", "用户评论功能已被锁定");
			}
			return body.isBlank() || blocked(body) ? code("10465", "内容不合规") : code("20000", "ok");
		case "comment/add":
			a = articles.get(json.optString("aid"));
			if (lockedUids.contains(uid)) {
				return code("10464", "用户评论功能已被锁定");
			}
			if (a == null || json.optString("comment").isBlank() || blocked(json.optString("comment"))) {
				return code("10465", "内容不合规");
			}
			u = users.get(uid);
			comments.computeIfAbsent(a.getString("aid"), k -> new ArrayList<>()).add(new JSONObject()
					.put("nick", u == null ? "网友" : u.getString("nick")).put("comment", json.getString("comment")));
			return code("20000", "发表成功");
		case "stock/quote":
			String codes = json.has("codes") ? json.getString("codes") : q.getOrDefault("codes", "");
			JSONArray quotes = new JSONArray();
			for (String c : codes.split(",")) {
				if (securities.containsKey(c.trim())) {
					quotes.put(quote(securities.get(c.trim())));
				}
			}
			return new JSONObject().put("stock", quotes);
		case "stock/hushen":
			List<JSONObject> rows = new ArrayList<>();
			for (JSONArray s : securities.values()) {
				if (!s.getBoolean(3)) {
					double last = quote(s).getDouble("New");
					rows.add(new JSONObject().put("k", s.getString(0)).put("a", s.getString(1)).put("n", last)
							.put("p", round((last / s.getDouble(2) - 1) * 100, 2)));
				}
			}
			rows.sort(Comparator.comparingDouble(r -> -r.optDouble("p")));
			List<JSONObject> down = new ArrayList<>(rows.subList(rows.size() / 2, rows.size()));
			Collections.reverse(down);
			return new JSONObject().put("r", new JSONArray(rows.subList(0, rows.size() / 2))).put("f", new JSONArray(down));
		case "stock/guzhi":
			JSONArray gi = new JSONArray();
			for (int i = 0; i < stocks.getJSONArray("guzhi").length(); i++) {
				JSONArray s = stocks.getJSONArray("guzhi").getJSONArray(i);
				double[] m = move(s.getString(0), s.getDouble(2), 0.02, 2);
				gi.put(new JSONObject().put("code", s.getString(0)).put("name", s.getString(1)).put("new", m[0])
						.put("pclose", s.getDouble(2)).put("open", m[1]).put("high", m[2]).put("low", m[3])
						.put("srcDate", date()).put("date", date()).put("time", time()));
			}
			return new JSONObject().put("gi", gi);
		case "stock/waihui":
			JSONArray forex = new JSONArray();
			for (int i = 0; i < stocks.getJSONArray("waihui").length(); i++) {
				JSONArray s = stocks.getJSONArray("waihui").getJSONArray(i);
				double pre = s.getDouble(1), last = move(s.getString(0), pre, 0.005, 4)[0], spread = round(pre * 0.0002, 4);
				forex.put(new JSONObject().put("code", s.getString(0)).put("price", last).put("pclose", pre)
						.put("buyPrice1", round(last - spread, 4)).put("sellPrice1", round(last + spread, 4))
						.put("Date", date()).put("Time", time()));
			}
			return forex;
		case "ugc/file":
			Map<String, String> f = form(ex, in);
			if (!f.containsKey("file")) {
				return bad("no file");
			}
			String name = "media/ugc/" + (++uploads) + "_" + f.get("filename").replaceAll("[^\\w.]", "");
			media.put(name, f.get("file").getBytes(ISO_8859_1));
			return status("0", "上传成功").put("url", base + name);
		case "acme/lawApi.php/Ugc/transmitData":
			f = form(ex, in);
			for (String k : new String[] {"title", "content", "img", "video"}) {
				String v = f.getOrDefault(k, "");
				if (v.isEmpty() || (k.equals("img") || k.equals("video")) && !(v.startsWith(base) && media.containsKey(v.substring(base.length())))) {
					return bad(k + " missing");
				}
			}
			return status("0", "提交成功").put("id", ++uploads);
		case "analytics/event":
			return status("0", "ok").put("received", ++events);
		default:
			Matcher m = Pattern.compile(ARTICLES + "(\\w+)\\.html.*").matcher(path);
			if (m.matches()) {
				return articles.containsKey(m.group(1)) ? page(item(articles.get(m.group(1)))) : null;
			}
			JSONArray p = path.endsWith(".html") ? site.getJSONObject("pages").optJSONArray(path.replace(".html", "")) : null;
			return p == null ? null : html(p.getString(0), "<p>" + esc(p.getString(1)) + "</p>");
		}
	}

	/** Ads of a slot for a gid (ads without a gid serve every gid), as AdLoader reads them. */
	static JSONObject ads(String slot, String gid) throws JSONException {
		JSONArray list = new JSONArray(), all = site.getJSONArray("ads");
		for (int i = 0; i < all.length(); i++) {
			JSONObject ad = all.getJSONObject(i);
			if (!slot.equals("preload") && (!slot.equals(ad.getString("slot")) || ad.has("gid") && !ad.getString("gid").equals(gid))) {
				continue;
			}
			JSONObject a = item(articles.get(ad.getString("aid")));
			a.put("type", ad.getString("type")).put("url", base + "media/ad/" + i + "." + ad.getString("type"))
					.put("redirect", a.getString("staticUrl")).put("duration", ad.optString("duration", "3"))
					.put("volume", ad.optString("volume", "0"));
			if (ad.getString("slot").equals("start")) {
				JSONObject screens = new JSONObject();
				for (String size : SCREENS) {
					screens.put(size, base + "media/ad/" + i + "_" + size + "." + ad.getString("type"));
				}
				a.put("android", screens);
			}
			list.put(a);
		}
		return new JSONObject().put("list", list);
	}

	/** Without gid the top channels; else the channels under gid with brief, thumbnails and layout. */
	static JSONArray channels(String gid) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < channels.length(); i++) {
			JSONObject c = channels.getJSONObject(i);
			if (gid.isEmpty()) {
				out.put(pick(c, "gid", "name"));
			} else if (c.getString("gid").equals(gid)) {
				JSONArray kids = c.getJSONArray("children");
				for (int j = 0; j < kids.length(); j++) {
					JSONObject k = kids.getJSONObject(j);
					JSONArray layout = k.optJSONArray("layout"), full = new JSONArray();
					for (int n = 0; layout != null && n < layout.length(); n++) {
						full.put(pick(layout.getJSONObject(n), LAYOUT_KEYS));
					}
					out.put(pick(k, "gid", "name", "brief").put("thumbnails", base + "media/img/ch" + k.getString("gid") + ".png").put("layout", full));
				}
			}
		}
		return out;
	}

	static String channelName(String gid) throws JSONException {
		for (int i = 0; i < channels.length(); i++) {
			JSONArray kids = channels.getJSONObject(i).getJSONArray("children");
			for (int j = 0; j < kids.length(); j++) {
				if (kids.getJSONObject(j).getString("gid").equals(gid)) {
					return kids.getJSONObject(j).getString("name");
				}
			}
		}
		return "";
	}

	/** An article of data/articles.json with the NewsItem2 fields the server computes. */
	static JSONObject item(JSONObject a) throws JSONException {
		String aid = a.getString("aid");
		JSONObject o = pick(a, "aid", "gid", "title", "brief", "show", "from", "date", "videoLength", "sf", "param");
		StringBuilder thumbs = new StringBuilder();
		for (String img : a.optString("img", aid + ".jpg").split(",")) {
			thumbs.append(thumbs.length() > 0 ? "," : "").append(base).append("media/img/").append(img);
		}
		boolean video = a.has("videoLength");
		String mp4 = video ? base + "media/video/" + aid + ".mp4" : "";
		long begin = startSeconds + 60 * a.optLong("live"), now = System.currentTimeMillis() / 1000;
		return o.put("thumbnails", thumbs).put("staticUrl", base + ARTICLES + aid + ".html").put("sysexp", "0")
				.put("isVideo", video ? "1" : "0").put("videoUrl", mp4).put("videoUrls", mp4)
				.put("videoHls", video ? base + "media/video/" + aid + ".m3u8" : "")
				.put("isLive", !a.has("live") ? "0" : now < begin ? "1" : now < begin + 3600 ? "2" : "3")
				.put("timeToLive", a.has("live") ? "" + begin : "").put("orderTime", a.getString("date"))
				.put("commentCount", "" + comments.getOrDefault(aid, List.of()).size());
	}

	static List<JSONObject> inGid(String gid, String sf) {
		return articles.values().stream().filter(a -> a.optString("gid").equals(gid) && (sf.isEmpty() || sf.equals(a.optString("sf")))).toList();
	}

	/** One page (zero-based) of items: {"list":[...]}. */
	static JSONObject list(List<JSONObject> items, int page, int size) throws JSONException {
		JSONArray out = new JSONArray();
		size = size > 0 ? size : 10;
		for (int i = Math.max(page, 0) * size; i < Math.min(items.size(), (Math.max(page, 0) + 1) * size); i++) {
			out.put(item(items.get(i)));
		}
		return new JSONObject().put("list", out);
	}

	/** Adds (newest first) or removes aid in uid's marks. */
	static JSONObject mark(Map<String, List<String>> marks, String uid, String aid, boolean on) throws JSONException {
		if (uid == null || uid.isEmpty() || !articles.containsKey(aid)) {
			return status("1", "bad uid or aid");
		}
		List<String> l = marks.computeIfAbsent(uid, k -> new ArrayList<>());
		l.remove(aid);
		if (on) {
			l.add(0, aid);
		}
		return status("0", "ok");
	}

	static JSONObject newUser() throws JSONException {
		String uid = "u" + (1001 + users.size());
		JSONObject u = new JSONObject().put("uid", uid).put("nick", "网友" + uid.substring(1)).put("gender", users.size() % 2 == 0 ? "1" : "2");
		users.put(uid, u);
		return u;
	}

	static JSONObject find(String key, String value) {
		for (JSONObject u : users.values()) {
			if (!value.isEmpty() && value.equals(u.optString(key))) {
				return u;
			}
		}
		return null;
	}

	static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
		for (String k : keys) {
			if (from.has(k)) {
				to.put(k, from.getString(k));
			}
		}
		return to;
	}

	static JSONObject userReply(JSONObject u) throws JSONException {
		return new JSONObject().put("code", "0").put("user", pick(u, "uid", "nick", "gender"));
	}

	static boolean blocked(String text) throws JSONException {
		for (int i = 0; i < site.getJSONArray("blockedWords").length(); i++) {
			if (text.contains(site.getJSONArray("blockedWords").getString(i))) {
				return true;
			}
		}
		return false;
	}

	/** A quote with both key sets: index keys (StockQuote3.fromJson) and stock keys (mergeFromJson). */
	static JSONObject quote(JSONArray s) throws JSONException {
		String code = s.getString(0);
		boolean index = s.getBoolean(3);
		double pre = s.getDouble(2);
		double[] m = move(code, pre, 0.03, 2);
		long volume = 100L * (Math.abs(code.hashCode() % 50000) + clock().toLocalTime().toSecondOfDay());
		double value = round(volume * (m[0] + m[1]) / 2, 2);
		// HighLimit and LowLimit are 10% either side of the previous close for every code, indices
		// included; a previous close of 10.00 gives 11.00 and 9.00. On the exchanges, indices have
		// no price limit and not every board uses 10%.
		JSONObject o = new JSONObject().put("code", code).put("name", s.getString(1)).put("msgid", index ? 3001 : 3202)
				.put("Date", date()).put("Time", time()).put("TradingPhaseCode", phase(index))
				.put("NumTrades", volume / 300).put("TotalVolumeTrade", volume)
				.put("LastIndex", m[0]).put("OpenIndex", m[1]).put("CloseIndex", m[0]).put("PreCloseIndex", pre)
				.put("HighIndex", m[2]).put("LowIndex", m[3]).put("Turnover", value)
				.put("MDStreamID", index ? "MD001" : "MD002").put("SecurityIDSource", code.endsWith(".SH") ? "102" : "103")
				.put("New", m[0]).put("Open", m[1]).put("LastPx", m[0]).put("PreClose", pre).put("High", m[2]).put("Low", m[3])
				.put("HighLimit", round(pre * 1.1, 2)).put("LowLimit", round(pre * 0.9, 2)).put("TotalValueTrade", value)
				.put("TotalBidQty", volume / 7).put("TotalOfferQty", volume / 9)
				.put("TotalBidNumber", volume / 700).put("TotalOfferNumber", volume / 900);
		for (String side : new String[] {"Buy", "Sell"}) {
			o.put("Withdraw" + side + "Number", volume / 5000).put("Withdraw" + side + "Amount", (double) (volume / 50))
					.put("Withdraw" + side + "Money", round(value / 50, 2));
		}
		return o;
	}

	/** {last, open, high, low}: the price swings around pre with the clock, a phase per code. */
	static double[] move(String code, double pre, double amplitude, int digits) {
		double last = round(pre * (1 + amplitude * Math.sin(System.currentTimeMillis() / 240000.0 + code.hashCode())), digits);
		double open = round(pre * (1 + amplitude / 3 * Math.sin(code.hashCode())), digits);
		return new double[] {last, open, round(Math.max(Math.max(open, last), pre) * 1.002, digits), round(Math.min(Math.min(open, last), pre) * 0.998, digits)};
	}

	/** Trading phase by the exchange clock; the index table's second character 0 means normal. */
	static String phase(boolean index) {
		// Only the time of day counts, so a Saturday at 10:00 still gives T0 for an index, though
		// the exchanges do not trade on weekends or holidays. The whole span from 9:15 to 9:30 is
		// one phase here, while the exchanges' opening call auction ends at 9:25.
		int hm = Integer.parseInt(String.format("%tH%<tM", clock()));
		String p = hm < 915 ? "S" : hm < 930 ? (index ? "O" : "C") : hm < 1130 ? "T" : hm < 1300 ? "B" : hm < 1457 ? "T" : hm < 1500 ? "C" : "E";
		return p + (index ? "0" : "1");
	}

	/** The exchange clock. */
	static ZonedDateTime clock() {
		return ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
	}

	static int date() {
		return Integer.parseInt(String.format("%tY%<tm%<td", clock()));
	}

	static int time() {
		return Integer.parseInt(String.format("%tH%<tM%<tS", clock())) * 1000;
	}

	static double round(double v, int digits) {
		double f = Math.pow(10, digits);
		return Math.round(v * f) / f;
	}

	static String page(JSONObject i) throws JSONException {
		StringBuilder b = new StringBuilder("<p>" + esc(i.getString("from") + " " + i.getString("date")) + "</p>");
		b.append("1".equals(i.getString("isVideo")) ? "<video controls src=\"" + i.getString("videoUrls") + "\"></video>"
				: "<img src=\"" + i.getString("thumbnails").split(",")[0] + "\">");
		b.append("<p>").append(esc(i.getString("brief"))).append("</p><div id=\"comments\">");
		for (JSONObject c : comments.getOrDefault(i.getString("aid"), List.of())) {
			b.append("<p>").append(esc(c.getString("nick") + "：" + c.getString("comment"))).append("</p>");
		}
		return html(i.getString("title"), b + "</div><script>function showcomment(head,nick,text,time){var p=document.createElement('p');"
				+ "p.textContent=nick+'：'+text;document.getElementById('comments').appendChild(p);}</script>");
	}

	static String html(String title, String content) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>"
				+ content + "</body></html>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			o.put(k, from.optString(k));
		}
		return o;
	}

	static String s(String key) {
		return site.optString(key);
	}

	static JSONObject status(String status, String message) throws JSONException {
		return new JSONObject().put("status", status).put("message", message);
	}

	/** A 400 answer, which the ugc HttpHelper reports as a failure. */
	static Reply bad(String message) throws JSONException {
		return new Reply(400, JSON, status("1", message).toString().getBytes(UTF_8));
	}

	static JSONObject code(String code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				try {
					q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), UTF_8));
				} catch (IllegalArgumentException e) {
					q.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
		}
		return q;
	}

	/** Form fields of a multipart body (a file part as "filename" and "file") or of a raw "a=b&c=d" body. */
	static Map<String, String> form(HttpExchange ex, byte[] in) {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) {
			return query(new String(in, UTF_8));
		}
		Map<String, String> f = new HashMap<>();
		for (String part : new String(in, ISO_8859_1).split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(split < 0 ? "" : part.substring(0, split));
			if (m.find()) {
				String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
				if (m.group(3) != null) {
					f.put("filename", m.group(3));
					f.put("file", value);
				} else {
					f.put(m.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
				}
			}
		}
		return f;
	}

	/** Bytes for a media path: uploads as stored, else generated from the name (images, mp4, m3u8, apk). */
	static byte[] media(String path) {
		if (path.startsWith("media/ugc/")) {
			return media.get(path);
		}
		return media.computeIfAbsent(path, p -> {
			String name = p.substring(p.lastIndexOf('/') + 1);
			int seed = name.hashCode();
			try {
				switch (name.substring(name.lastIndexOf('.') + 1)) {
				case "jpg":
				case "png":
				case "gif":
					return image(name, seed);
				case "mp4":
					// The mvhd is the 100-byte version-0 layout: time scale 1000 at offset 12 and
					// duration 10000 at 16, so 10 seconds, with rate, volume, identity matrix and
					// next track id 1. Because moov holds no trak box and mdat is random bytes,
					// the file has no track a player could decode.
					ByteBuffer mvhd = ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, 10000).putInt(20, 0x10000).putShort(24, (short) 0x100)
							.putInt(36, 0x10000).putInt(52, 0x10000).putInt(68, 0x40000000).putInt(96, 1);
					byte[] data = new byte[96 * 1024];
					new Random(seed).nextBytes(data);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					out.write(box("ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(ISO_8859_1)));
					out.write(box("moov", box("mvhd", mvhd.array())));
					out.write(box("mdat", data));
					return out.toByteArray();
				case "m3u8":
					return ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + name.replace(".m3u8", ".mp4") + "\n#EXT-X-ENDLIST\n").getBytes(UTF_8);
				case "apk":
					// A zip with a plain-text manifest and random dex bytes. An APK the package
					// installer accepts needs a compiled binary manifest, a valid dex and a
					// signature, so this one only serves as a download of the right name.
					ByteArrayOutputStream apk = new ByteArrayOutputStream();
					try (ZipOutputStream zip = new ZipOutputStream(apk)) {
						zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
						zip.write("<manifest package=\"com.pelvania.caijing\"/>".getBytes(UTF_8));
						zip.putNextEntry(new ZipEntry("classes.dex"));
						byte[] dex = new byte[64 * 1024];
						new Random(seed).nextBytes(dex);
						zip.write(dex);
					}
					return apk.toByteArray();
				default:
					return null;
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	/** A picture a quarter of the "WxH" in its name (else 160x120), coloured by its name. */
	static byte[] image(String name, int seed) throws IOException {
		Matcher m = Pattern.compile("(\\d+)x(\\d+)").matcher(name);
		boolean sized = m.find();
		int w = sized ? Integer.parseInt(m.group(1)) / 4 : 160, h = sized ? Integer.parseInt(m.group(2)) / 4 : 120;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, x > w / 4 && x < w * 3 / 4 && y > h / 4 && y < h * 3 / 4 ? ~seed & 0xffffff : seed & 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, name.endsWith(".jpg") ? "jpeg" : name.substring(name.length() - 3), out);
		return out.toByteArray();
	}

	static byte[] box(String type, byte[] content) {
		return ByteBuffer.allocate(8 + content.length).putInt(8 + content.length).put(type.getBytes(ISO_8859_1)).put(content).array();
	}

	/** Sends a reply (JSON, HTML, bytes); a Range request gets 206 with Content-Range. */
	static void send(HttpExchange ex, Object reply) throws IOException {
		Reply r = reply instanceof Reply ? (Reply) reply
				: reply == null ? new Reply(404, "text/plain", ("not found: " + ex.getRequestURI()).getBytes(UTF_8))
				: reply instanceof String ? new Reply(200, "text/html; charset=utf-8", ((String) reply).getBytes(UTF_8))
				: new Reply(200, JSON, reply.toString().getBytes(UTF_8));
		int from = 0, to = r.body().length - 1, code = r.code();
		Headers h = ex.getResponseHeaders();
		String range = ex.getRequestHeaders().getFirst("Range");
		if (code == 200 && range != null && range.startsWith("bytes=")) {
			String[] p = range.substring(6).split("-", 2);
			if (p[0].isBlank()) {
				from = Math.max(0, r.body().length - num(p[1], 0));
			} else {
				from = num(p[0], 0);
				to = p.length > 1 && !p[1].isBlank() ? Math.min(to, num(p[1], to)) : to;
			}
			if (from > to) {
				h.set("Content-Range", "bytes */" + r.body().length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			h.set("Content-Range", "bytes " + from + "-" + to + "/" + r.body().length);
		}
		h.set("Content-Type", r.type());
		h.set("Accept-Ranges", "bytes");
		int n = to - from + 1;
		if ("HEAD".equals(ex.getRequestMethod())) {
			h.set("Content-Length", "" + n);
			ex.sendResponseHeaders(code, -1);
			return;
		}
		ex.sendResponseHeaders(code, n == 0 ? -1 : n);
		ex.getResponseBody().write(r.body(), from, n);
	}
}
