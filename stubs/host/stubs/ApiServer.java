package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talmelix.app.android.SpeedTest;
import com.talmelix.app.android.object.LinkApiRequest;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the movie API server (test and start-command code, not part of the app). It serves,
 * on 127.0.0.1, every endpoint the app calls, worked out from the catalogue stubs/catalogue.json:
 * lists in pages of 50 filtered by category, sorted by order_by and searched by name; movie detail;
 * play links; in-memory accounts (register, authenticate). Nobody is VIP and redeem, scratch card
 * and payment-later answer unpaid until a test calls setPaid(true). A request that carries a sign
 * must carry the right one. It also serves posters (solid-colour PNGs), media (a tone WAV), the
 * update APK (the build's resources package), the speed-test 1 MiB file and the files of
 * stubs/files/ under /files/.
 */
public class ApiServer {
	static final int PAGE_SIZE = 50;

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final JSONObject catalogue;
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private volatile boolean paid = false;

	private ApiServer() throws Exception {
		catalogue = new JSONObject(new String(Files.readAllBytes(new File("stubs/catalogue.json").toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
	}

	public static ApiServer start() {
		try {
			ApiServer api = new ApiServer();
			api.server.start();
			return api;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Points the app's settings at this server. */
	public void pointApp() {
		LinkApiRequest.LINK_REQUEST_HOST_TALMELIX = base() + "api/";
		LinkApiRequest.LINK_REQUEST_HOST_MEDIA = base();
		LinkApiRequest.LINK_REQUEST_HOST_MIMENEX = base() + "api/";
		LinkApiRequest.LINK_REQUEST_PAYMENT_LATER = LinkApiRequest.LINK_REQUEST_HOST_MIMENEX + "get_paymentlater_price?";
		LinkApiRequest.LINK_REQUEST_VALUE_PAYMENT_LATER = LinkApiRequest.LINK_REQUEST_HOST_MIMENEX + "payment_later?";
		SpeedTest.DOWNLOAD_FILE_URL = base() + "speedtest/1MiB";
	}

	/** The test's own switch: true makes VIP code, scratch card and payment-later succeed. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String raw = ex.getRequestURI().getRawQuery();
			if (path.startsWith("/api/")) {
				if (raw != null && !signOk(raw)) {
					send(ex, 403, "application/json; charset=utf-8", json("status", 0, "error", "Sai chữ ký (sign)"));
					return;
				}
				Object answer = api(path.substring(5), params(raw));
				if (answer == null)
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", poster(path));
			} else if (path.startsWith("/media/")) {
				send(ex, 200, "audio/wav", tone());
			} else if (path.equals("/speedtest/1MiB")) {
				send(ex, 200, "application/octet-stream", new byte[1 << 20]);
			} else if (path.equals("/apk/talmelix.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File("target/resources.ap_").toPath()));
			} else if (path.startsWith("/files/") && !path.contains("..")) {
				File f = new File("stubs/files", URLDecoder.decode(path.substring(7), "UTF-8"));
				if (f.isFile())
					send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
				else
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	// The sign is md5hex(base64(the query without its sign parameter)), as LanreDorSign makes it.
	static boolean signOk(String raw) throws Exception {
		String sign = null;
		List<String> rest = new ArrayList<String>();
		for (String pair : raw.split("&", -1))
			if (pair.startsWith("sign="))
				sign = pair.substring(5);
			else
				rest.add(pair);
		if (sign == null)
			return true;
		byte[] digest = MessageDigest.getInstance("MD5").digest(Base64.getEncoder().encode(String.join("&", rest).getBytes(StandardCharsets.UTF_8)));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest)
			hex.append(String.format("%02x", b));
		return hex.toString().equals(sign);
	}

	private static boolean contains(JSONArray arr, String value) throws Exception {
		for (int i = 0; arr != null && i < arr.length(); i++)
			if (arr.getString(i).equals(value))
				return true;
		return false;
	}

	private static Map<String, String> params(String raw) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return map;
	}

	private static byte[] json(Object... keyValues) {
		JSONObject obj = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2)
				obj.put((String) keyValues[i], keyValues[i + 1]);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return obj.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static final Pattern IN_CAT = Pattern.compile("(categories|tv_categories)/(-?\\d+)/(movies|tv_series)");
	private static final Pattern MOVIE = Pattern.compile("movies/(\\d+)(/watch)?");

	private Object api(String endpoint, Map<String, String> p) throws Exception {
		switch (endpoint) {
		case "categories":
			return catalogue.getJSONArray("categories");
		case "tv_categories":
			return catalogue.getJSONArray("tv_categories");
		case "movies":
			return page(select(m -> !m.has("episodes")), p);
		case "free_movies":
			return page(select(m -> m.getBoolean("free")), p);
		case "tv_series":
			return page(select(m -> m.has("episodes")), p);
		case "authenticate":
			return userInfo(account(p), "Sai email hoặc mật khẩu");
		case "register":
			return register(p);
		case "redeem":
		case "upgrade_scratch_card":
			return upgrade(account(p), 30, "Mã không hợp lệ hoặc đã được sử dụng");
		case "payment_later":
			return upgrade(account(p), 30, "Chưa thanh toán được");
		case "get_paymentlater_price":
			return new JSONObject().put("prices", catalogue.getJSONArray("prices")).put("bank", catalogue.getJSONArray("bank"));
		case "check_version":
			return checkVersion(p);
		}
		if (endpoint.startsWith("search/")) {
			String text = URLDecoder.decode(endpoint.substring(7), "UTF-8").toLowerCase();
			return page(select(m -> m.getString("name").toLowerCase().contains(text)
					|| m.optString("name_vn").toLowerCase().contains(text)), p);
		}
		Matcher in = IN_CAT.matcher(endpoint);
		if (in.matches()) {
			int id = Integer.parseInt(in.group(2));
			if (in.group(1).equals("tv_categories"))
				return page(select(m -> m.optInt("tv_category") == id), p);
			return page(select(m -> contains(m.getJSONArray("categories"), String.valueOf(id))), p);
		}
		Matcher movie = MOVIE.matcher(endpoint);
		if (movie.matches()) {
			JSONObject m = findMovie(movie.group(1));
			if (m == null)
				return null;
			return movie.group(2) == null ? detail(m) : watch(m, movie.group(1), account(p));
		}
		return null;
	}

	private interface Filter {
		boolean accept(JSONObject movie) throws Exception;
	}

	private List<JSONObject> select(Filter filter) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray movies = catalogue.getJSONArray("movies");
		for (int i = 0; i < movies.length(); i++)
			if (filter.accept(movies.getJSONObject(i)))
				list.add(movies.getJSONObject(i));
		return list;
	}

	// Newest upload (default), best rating or newest release first; pages of 50 from page 1.
	private JSONArray page(List<JSONObject> list, Map<String, String> p) throws Exception {
		String order = p.getOrDefault("order_by", "upload_date");
		Comparator<JSONObject> by = order.equals("order_rating")
				? Comparator.comparingDouble(m -> m.optDouble("rating"))
				: Comparator.comparing(m -> m.optString(order.equals("release_date") ? "release_date" : "upload_date"));
		list.sort(by.reversed());
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
		JSONArray arr = new JSONArray();
		for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, list.size()); i++)
			arr.put(listed(list.get(i)));
		return arr;
	}

	private JSONObject listed(JSONObject m) throws Exception {
		return new JSONObject().put("code", m.getString("code")).put("name", m.getString("name"))
				.put("rating", m.getDouble("rating")).put("thumbnail", base() + "img/" + m.getString("code") + ".png")
				.put("free", m.getBoolean("free")).put("3D", m.getBoolean("3D"));
	}

	// A movie by its own code or by the code of one of its episodes
	private JSONObject findMovie(String code) throws Exception {
		List<JSONObject> found = select(m -> m.getString("code").equals(code) || contains(m.optJSONArray("episodes"), code));
		return found.isEmpty() ? null : found.get(0);
	}

	private JSONObject detail(JSONObject m) throws Exception {
		JSONArray episodes = new JSONArray();
		JSONArray codes = m.optJSONArray("episodes");
		for (int i = 0; codes != null && i < codes.length(); i++)
			episodes.put(new JSONObject().put("code", codes.getString(i)));
		JSONObject d = listed(m).put("episodes", episodes);
		for (String key : new String[] { "name_vn", "director", "summary", "duration", "release_date" })
			d.put(key, m.get(key));
		return d;
	}

	private JSONObject watch(JSONObject m, String code, JSONObject user) throws Exception {
		if (!m.getBoolean("free") && (user == null || !user.getBoolean("is_vip")))
			return new JSONObject().put("status", 0).put("error", "Phim này chỉ dành cho tài khoản VIP");
		JSONObject play = new JSONObject().put("status", 1).put("url", "media/" + code + ".wav");
		if (m.has("subtitles"))
			play.put("subtitles", m.getJSONArray("subtitles"));
		return play;
	}

	private synchronized JSONObject account(Map<String, String> p) {
		JSONObject user = accounts.get(p.get("usr"));
		return user != null && user.optString("pw").equals(p.get("pw")) ? user : null;
	}

	private JSONObject userInfo(JSONObject user, String error) throws Exception {
		if (user == null)
			return new JSONObject().put("status", 0).put("error", error);
		JSONObject info = new JSONObject(user.toString()).put("status", 1);
		info.remove("pw");
		return info;
	}

	private synchronized JSONObject register(Map<String, String> p) throws Exception {
		String email = p.get("email");
		if (email == null || !email.contains("@") || p.getOrDefault("pw", "").isEmpty())
			return new JSONObject().put("status", 0).put("error", "Email hoặc mật khẩu không hợp lệ");
		if (accounts.containsKey(email))
			return new JSONObject().put("status", 0).put("error", "Email đã được đăng ký");
		accounts.put(email, new JSONObject().put("pw", p.get("pw")).put("first_name", p.getOrDefault("name", ""))
				.put("last_name", "").put("address", p.getOrDefault("add", "")).put("city", p.getOrDefault("city", ""))
				.put("phone", p.getOrDefault("tel", "")).put("is_vip", false).put("vip_days_left", 0));
		return new JSONObject().put("status", 1);
	}

	private synchronized JSONObject upgrade(JSONObject user, int days, String unpaid) throws Exception {
		if (user == null)
			return userInfo(null, "Sai email hoặc mật khẩu");
		if (!paid)
			return new JSONObject().put("status", 0).put("error", unpaid);
		user.put("is_vip", true).put("vip_days_left", user.getInt("vip_days_left") + days);
		return userInfo(user, null);
	}

	private JSONObject checkVersion(Map<String, String> p) throws Exception {
		JSONObject latest = catalogue.optJSONObject("latest");
		if (latest == null) {
			String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
			Matcher code = Pattern.compile("versionCode=\"(\\d+)\"").matcher(manifest);
			Matcher name = Pattern.compile("versionName=\"([^\"]*)\"").matcher(manifest);
			code.find();
			name.find();
			latest = new JSONObject().put("versionCode", Integer.parseInt(code.group(1))).put("versionName", name.group(1));
		}
		if (Integer.parseInt(p.getOrDefault("versionCode", "0")) >= latest.getInt("versionCode"))
			return new JSONObject().put("status", 0);
		return new JSONObject().put("status", 1).put("versionCode", latest.getInt("versionCode"))
				.put("versionName", latest.getString("versionName")).put("change_log", latest.optString("change_log"))
				.put("link_download", base() + "apk/talmelix.apk").put("is_forceupdate", latest.optInt("is_forceupdate"));
	}

	// A solid poster whose colour follows the movie code
	private static byte[] poster(String path) throws IOException {
		BufferedImage img = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.7f);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// 30 s of a 440 Hz tone, 8 kHz 8-bit mono PCM
	private static byte[] tone() {
		int n = 8000 * 30;
		byte[] wav = new byte[44 + n];
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		for (int i = 0; i < n; i++)
			b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		return wav;
	}
}
