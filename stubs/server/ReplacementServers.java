/* Replaces the cloud server and the hospital servers that the app talks to (none of them is
 * here): one process, the cloud on its port and each hospital of data.json on its own port of
 * 127.0.0.1, with only the endpoints that the app calls. State comes from the data file (kept in
 * `data`, which may be changed while it runs); every answer is computed from the request.
 * Start: ReplacementServers [data.json [cloud port]] (by default this folder's data.json and the
 * cloud port of src/main/assets/default.properties). */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Serves the app's cloud and hospital endpoints from one map read from JSON: the constructor loads
 * it, start opens the sockets, and stop closes them. Each request goes through params, then a path
 * switch in cloudAnswer or hospitalAnswer, then json, page or notFound, which all end in send. The
 * cloud builds its hospital list from each hospital entry's "port", which start overwrites with
 * the port actually bound, so after start the list names live ports. Sessions sit in one map
 * shared by every hospital's handler: logon fills it and the SESSIONID cookie reads it.
 */
public class ReplacementServers {
	/**
	 * Columns of the single row that logon returns, in this order. A failed logon still sends
	 * every column as an empty string. A successful one sends String.valueOf of each value, so a
	 * field the user lacks comes out as "null".
	 */
	private static final String[] USER_FIELDS = {"USER_ID", "ID_CARD", "PWD", "NAME", "SICK_ID", "CELLPHONE", "SEX", "IC_CARD_NO"};
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * The parsed data file. hospitals() and cloud() cast its "hospitals" and "cloud" entries
	 * unchecked, so a wrongly shaped file fails at first use, not at load.
	 */
	public final Map<String, Object> data;
	/** Device bindings, "device user", and push cookies, "device pushType appcode", as recorded. */
	public final List<String> deviceBindings = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> pushCookies = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Session id to the user map it was opened for. It is concurrent because the cloud and each
	 * hospital server handle requests on their own threads.
	 */
	private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<String, Map<String, Object>>();
	/**
	 * Every HttpServer that listen started, for the cloud and for each hospital, so stop can shut
	 * each one down.
	 */
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	/**
	 * The public cloud socket. Its accept loop hands each connection on to the cloud's HttpServer
	 * through handOn.
	 */
	private ServerSocket cloudFront;
	/**
	 * Folder of the data file; /pictures/ and /mhpublic.apk are looked up under it.
	 */
	private final File folder;
	/**
	 * The front's bound port, set by start; it is 0 before start.
	 */
	public int cloudPort;

	@SuppressWarnings("unchecked")
	public ReplacementServers(File dataFile) throws IOException {
		// Jackson reads JSON objects as maps and arrays as lists, which the casts in this class
		// rely on.
		data = MAPPER.readValue(dataFile, Map.class);
		folder = dataFile.getParentFile();
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> hospitals() {
		// Returns the live list, so every later caller sees the ports that start writes into it.
		return (List<Map<String, Object>>) data.get("hospitals");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> cloud() {
		return (Map<String, Object>) data.get("cloud");
	}

	/** Starts the cloud on cloudPort (0: a free one) and each hospital on its port of the data,
	 * or on free ports; the ports taken are written back into the data. */
	public ReplacementServers start(int port, boolean freeHospitalPorts) throws IOException {
		// The cloud's own HttpServer takes a free port known only here. Clients reach it through
		// the front opened next.
		final int cloudServerPort = listen(0, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				cloudAnswer(ex);
			}
		});
		cloudFront = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		cloudPort = cloudFront.getLocalPort();
		new Thread() {
			public void run() {
				// Runs until stop closes cloudFront, which makes accept throw and ends this
				// thread.
				while (true) {
					final Socket client;
					try {
						client = cloudFront.accept();
					} catch (IOException e) {
						return; // stopped
					}
					// One thread per connection, so a slow client does not hold up accept.
					new Thread() {
						public void run() {
							handOn(client, cloudServerPort);
						}
					}.start();
				}
			}
		}.start();
		for (final Map<String, Object> hospital : hospitals()) {
			// With freeHospitalPorts each hospital gets a free port. Otherwise "port" must be a
			// number in the data. Either way the bound port replaces it, so a 0 in the data
			// becomes the port the system picked.
			int p = freeHospitalPorts ? 0 : ((Number) hospital.get("port")).intValue();
			hospital.put("port", listen(p, new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					hospitalAnswer(hospital, ex);
				}
			}));
		}
		return this;
	}

	private int listen(int port, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", handler);
		server.start();
		servers.add(server);
		// The port actually bound, which differs from the argument when that is 0.
		return server.getAddress().getPort();
	}

	public void stop() {
		for (HttpServer server : servers) {
			// A delay of 0 closes the server at once, without waiting for exchanges still in
			// progress.
			server.stop(0);
		}
		servers.clear();
		try {
			// Closing the front ends its accept loop.
			cloudFront.close();
		} catch (IOException e) {
			// closed already
		}
	}

	/** The cloud's port is a front for its server: the JDK's server answers 400 to a request line
	 * that java.net.URI refuses before any handler runs, and a WebView sends the braces of the
	 * hospital list's `key={0}` as they stand, which the real cloud takes. The front percent-encodes
	 * the braces of the request line, asks for the connection to close after that one request,
	 * and hands the rest on both ways as it comes. */
	private static void handOn(Socket client, int serverPort) {
		// Both sockets close when this try ends, once the server's answer has been copied to the
		// client. The body-copying thread then stops on the closed streams.
		try (Socket c = client; Socket server = new Socket("127.0.0.1", serverPort)) {
			final InputStream in = c.getInputStream();
			final OutputStream toServer = server.getOutputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			// Reads one byte at a time up to the blank line that ends the headers, so no body byte
			// is consumed here. ISO-8859-1 maps each byte to one char, so the bytes pass through
			// unchanged.
			while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
				int b = in.read();
				// The client closed before its headers ended, so nothing is sent on.
				if (b < 0) {
					return;
				}
				head.write(b);
			}
			String[] lines = head.toString("ISO-8859-1").split("\r\n");
			// Only the request line is rewritten: GET /home/orglist?key={0} HTTP/1.1 becomes GET
			// /home/orglist?key=%7B0%7D HTTP/1.1. Header values keep their braces.
			StringBuilder request = new StringBuilder(lines[0].replace("{", "%7B").replace("}", "%7D")).append("\r\n");
			for (int i = 1; i < lines.length; i++) {
				// Any Connection header is dropped. The one added below makes the server close
				// after its answer, so the copy back reaches end of stream, and a keep-alive
				// client's second request on this socket is not served.
				if (!lines[i].toLowerCase().startsWith("connection:")) {
					request.append(lines[i]).append("\r\n");
				}
			}
			toServer.write(request.append("Connection: close\r\n\r\n").toString().getBytes("ISO-8859-1"));
			new Thread() {
				public void run() {
					try {
						// Copies the client's remaining bytes, such as a POST body, to the server
						// while this thread copies the answer back.
						in.transferTo(toServer); // the body, if any
					} catch (IOException e) {
						// the answer is out and both are closed
					}
				}
			}.start();
			// Blocks until the server closes after its one answer.
			server.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	/**
	 * Hospital base URL with a trailing slash, built from the "port" in the data (the bound port
	 * once start has run).
	 */
	private static String base(Map<String, Object> hospital) {
		return "http://127.0.0.1:" + hospital.get("port") + "/";
	}

	/** The hospitals that a key lists: those with no key, and those under that key. */
	private List<Map<String, Object>> listed(String key) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> hospital : hospitals()) {
			String k = (String) hospital.get("key");
			// A hospital with a null or empty key is listed for every key, including no key at
			// all. A keyed hospital is listed only for that exact, case-sensitive key.
			if (k == null || k.isEmpty() || k.equals(key)) {
				list.add(hospital);
			}
		}
		return list;
	}

	private void cloudAnswer(HttpExchange ex) throws IOException {
		Map<String, String> params = params(ex);
		// Lower-cased, so path matching ignores case; getPath leaves out the query.
		String path = ex.getRequestURI().getPath().toLowerCase();
		if (path.equals("/app/getversioninfojson")) {
			json(ex, cloud().get("version"));
		} else if (path.equals("/app/geturljson")) {
			json(ex, Collections.singletonMap("data", Collections.singletonMap("Items", cloud().get("urls"))));
		} else if (path.equals("/api/org/getlist")) {
			List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> hospital : listed(params.get("key"))) {
				Map<String, Object> org = new LinkedHashMap<String, Object>();
				org.put("ServiceIp", "127.0.0.1");
				org.put("ServiceName", hospital.get("name"));
				org.put("ServicePort", String.valueOf(hospital.get("port")));
				orgs.add(org);
			}
			json(ex, Collections.singletonMap("data", orgs));
		} else if (path.equals("/home/orglist")) {
			StringBuilder html = new StringBuilder("<h3>请选择医院</h3><ul>");
			for (Map<String, Object> hospital : listed(params.get("key"))) {
				// Each link calls android.selectHospital in the page's script with ip, port, name
				// and code, each in single quotes, inserted as they stand.
				html.append("<li><a href=\"#\" onclick=\"android.selectHospital('127.0.0.1','").append(hospital.get("port"))
						.append("','").append(hospital.get("name")).append("','").append(hospital.get("code"))
						.append("');return false;\">").append(hospital.get("name")).append("</a></li>");
			}
			page(ex, html.append("</ul>").toString());
		} else {
			notFound(ex);
		}
	}

	@SuppressWarnings("unchecked")
	private void hospitalAnswer(Map<String, Object> hospital, HttpExchange ex) throws IOException {
		Map<String, String> params = params(ex);
		String path = ex.getRequestURI().getPath().toLowerCase();
		// Looked up before dispatch, so every hospital path sees the session's user or null. The
		// session map is shared, so an id opened at one hospital also finds its user at another.
		Map<String, Object> user = sessionUser(ex);
		if (path.equals("/app/getmenulistjson")) {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : (List<Map<String, Object>>) hospital.get("menu")) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
				String url = (String) item.get("WebViewUrl");
				// A relative WebViewUrl becomes absolute on this hospital, e.g. account/login
				// becomes base + "account/login". A null or empty one becomes empty, and the
				// item's other keys are copied as they are.
				copy.put("WebViewUrl", url == null || url.isEmpty() ? "" : base(hospital) + url);
				items.add(copy);
			}
			json(ex, Collections.singletonMap("data", Collections.singletonMap("Items", items)));
		} else if (path.equals("/app/getheadlinenewsjson")) {
			List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : (List<Map<String, Object>>) hospital.get("headlines")) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
				// PICURL points at the /pictures/ file named by PICFILENAME, served by the branch
				// below. LINKURL is made absolute unless it is the empty string, so a missing
				// LINKURL gives the base followed by "null".
				copy.put("PICURL", base(hospital) + "pictures/" + item.get("PICFILENAME"));
				copy.put("LINKURL", "".equals(item.get("LINKURL")) ? "" : base(hospital) + item.get("LINKURL"));
				news.add(copy);
			}
			json(ex, news);
		} else if (path.startsWith("/pictures/") || path.equals("/mhpublic.apk")) {
			// The file is named by the raw path, while matching used the lower-cased one, so
			// /pictures/A.png reads folder/pictures/A.png.
			File file = new File(folder, ex.getRequestURI().getPath().substring(1));
			if (file.isFile()) {
				// The type depends only on the extension: .apk gets the package type, and anything
				// else is sent as image/png.
				send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", Files.readAllBytes(file.toPath()));
			} else {
				notFound(ex);
			}
		} else if (path.equals("/account/logon")) {
			logon(hospital, params, ex);
		} else if (path.equals("/account/login")) {
			// The form posts synchronously to "logon", relative to this page, i.e. /account/logon,
			// and hands the answer's JSON text to android.logon.
			page(ex, "<h3>用户登录</h3><form onsubmit=\"var x=new XMLHttpRequest();x.open('POST','logon',false);"
					+ "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
					+ "x.send('userName='+encodeURIComponent(this.userName.value)+'&pwd='+encodeURIComponent(this.pwd.value));"
					+ "android.logon(x.responseText);return false;\">用户名<input name=\"userName\"/>密码<input name=\"pwd\" type=\"password\"/>"
					+ "<input type=\"submit\" value=\"登录\"/></form>");
		} else if (path.equals("/account/index")) {
			page(ex, user == null ? "<p>未登录</p>" : "<h3>个人中心</h3><p>" + user.get("NAME") + "</p><p>" + user.get("CELLPHONE")
					+ "</p><a href=\"logout\">退出登录</a>");
		} else if (path.equals("/account/logout")) {
			// valueOf turns a missing cookie into "null", which no UUID session id equals, so
			// logging out without a session only shows the page.
			sessions.remove(String.valueOf(sessionId(ex)));
			page(ex, "<p>已退出登录</p><script>android.logout();</script>");
		} else if (path.equals("/message/index")) {
			// Messages are keyed by the user's USER_ID. A user with no entry gets one empty
			// paragraph.
			List<String> messages = user == null ? null : ((Map<String, List<String>>) hospital.get("messages")).get(user.get("USER_ID"));
			page(ex, user == null ? "<p>请先登录</p>" : "<h3>" + user.get("NAME") + "的消息</h3><p>" + (messages == null ? "" : String.join("</p><p>", messages)) + "</p>");
		} else if (path.equals("/app/updatepushandroiddevice")) {
			// Each call appends, so a pair posted twice is recorded twice, and a missing parameter
			// is recorded as "null".
			deviceBindings.add(params.get("androidDevice") + " " + params.get("userId"));
			json(ex, Collections.singletonMap("success", 1));
		} else if (path.equals("/app/setpushdevicecookie")) {
			pushCookies.add(params.get("deviceId") + " " + params.get("pushType") + " " + params.get("appcode"));
			json(ex, Collections.singletonMap("success", 1));
		} else if (path.equals("/app/gethospitalcoordinatesjson")) {
			Map<String, Object> point = new LinkedHashMap<String, Object>();
			point.put("HospitalName", hospital.get("name"));
			point.put("MAPLONGITUDE", hospital.get("longitude"));
			point.put("MAPLATITUDE", hospital.get("latitude"));
			json(ex, Collections.singletonList(point));
		} else {
			notFound(ex);
		}
	}

	/** account/logon: the user's password is checked; success opens a session (cookie). */
	@SuppressWarnings("unchecked")
	private void logon(Map<String, Object> hospital, Map<String, String> params, HttpExchange ex) throws IOException {
		String userName = params.get("userName");
		Map<String, Object> user = null;
		for (Map<String, Object> u : (List<Map<String, Object>>) hospital.get("users")) {
			// The last matching user wins, and a missing pwd parameter never matches.
			if (u.get("userName").equals(userName) && u.get("PWD").equals(params.get("pwd"))) {
				user = u;
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", user == null ? 0 : 1);
		answer.put("msg", user == null ? "用户名或密码错误" : "登录成功");
		// The name is echoed even on failure, but the password only on success.
		answer.put("loginUserName", userName);
		answer.put("loginPwd", user == null ? "" : params.get("pwd"));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String field : USER_FIELDS) {
			row.put(field, user == null ? "" : String.valueOf(user.get(field)));
		}
		answer.put("data", Collections.singletonList(row));
		if (user != null) {
			// Each successful logon opens a new random session, and earlier ones stay valid until
			// logout.
			String id = UUID.randomUUID().toString();
			sessions.put(id, user);
			ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + id + "; Path=/");
		}
		json(ex, answer);
	}

	private static String sessionId(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				// Takes the first SESSIONID cookie of the first Cookie header.
				if (part.trim().startsWith("SESSIONID=")) {
					return part.trim().substring("SESSIONID=".length());
				}
			}
		}
		return null;
	}

	private Map<String, Object> sessionUser(HttpExchange ex) {
		String id = sessionId(ex);
		return id == null ? null : sessions.get(id);
	}

	/** The query's and the form body's parameters. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// The body is read in full for every request, before any handler answers.
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// Query and body are joined with &, so a name found in both takes the body's value, which
		// is put last. Pairs without "=", or with an empty name, are dropped, and URLDecoder turns
		// + into a space.
		String all = (ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery()) + "&" + body;
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void json(HttpExchange ex, Object value) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(value));
	}

	private static void page(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"/></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void notFound(HttpExchange ex) throws IOException {
		send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// The length is sent as Content-Length. An empty file from the pictures branch gives 0,
		// which the JDK server takes to mean a chunked body, not no body.
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		// Closing the body stream ends the exchange.
		out.close();
	}

	public static void main(String[] args) throws IOException {
		// Both default paths are relative, so they assume the working directory is the project
		// root.
		File dataFile = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
		Properties defaults = new Properties();
		FileInputStream in = new FileInputStream("src/main/assets/default.properties");
		defaults.load(in);
		in.close();
		// A second argument overrides the cloudPort property, e.g. "data.json 9000" listens on
		// 9000.
		int port = Integer.parseInt(args.length > 1 ? args[1] : defaults.getProperty("cloudPort"));
		// false: each hospital listens on the port written in the data file.
		ReplacementServers servers = new ReplacementServers(dataFile).start(port, false);
		System.out.println("cloud on 127.0.0.1:" + servers.cloudPort);
		for (Map<String, Object> hospital : servers.hospitals()) {
			System.out.println(hospital.get("name") + " on " + base(hospital));
		}
	}
}
