/* Stand-in for the app's own server (not to be had): SOAP "process" service, MIServlet and files over H2; see README.md. */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.h2.tools.RunScript;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class StandInServer {
	/** Classes whose public static String f(Call) methods answer SOAP function f: every stub.*Functions class, by name. */
	static final Class<?>[] FUNCTIONS = functionClasses();
	public static final String PROLOG = "<?xml version='1.0' encoding='UTF-8'?>";
	private static final AtomicInteger DB_COUNT = new AtomicInteger();
	private static StandInServer shared;

	final Properties settings;
	final String host, context;
	public final Connection db, reader;
	final File files = new File(System.getProperty("stub.files", "target/stub-files"));
	final File seedFiles = new File(System.getProperty("stub.seedFiles", "stubs/server/files"));
	final boolean encryptReplies = Boolean.getBoolean("stub.encryptReplies");
	private final HttpServer http;
	/** The IM stand-in on the same host, at the client's port (SysConfig's imServerPort, 5222), or any free port with port 0. */
	public final ImServer im;

	/** What a function gets: its name, params (child elements of params), the request's city and base URL, the database. */
	public static final class Call {
		public final String function, cityCode, self;
		public final Map<String, String> params;
		public final Connection db, reader;

		Call(String function, String cityCode, String self, Map<String, String> params, StandInServer s) {
			this.function = function;
			this.cityCode = cityCode;
			this.self = self;
			this.params = params;
			this.db = s.db;
			this.reader = s.reader;
		}

		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	private StandInServer(int port) throws Exception {
		settings = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("stub.settings", "src/main/assets/server.properties"))) {
			settings.load(in);
		}
		URI url = URI.create(settings.getProperty("server.url"));
		host = url.getHost();
		context = url.getPath();
		String jdbc = "jdbc:h2:mem:stub" + DB_COUNT.incrementAndGet() + ";TIME ZONE=Asia/Shanghai"; // a server in China keeps China's time
		db = connect(jdbc, "sa", "");
		java.util.List<String> scripts = new java.util.ArrayList<String>(java.util.Arrays.asList("schema.sql", "seed.sql"));
		for (Class<?> c : FUNCTIONS)
			scripts.add(c.getSimpleName() + ".sql"); // each area's own tables and data, where it has them
		for (String script : scripts)
			try (InputStream in = StandInServer.class.getResourceAsStream(script)) {
				if (in != null)
					RunScript.execute(db, new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		reader = connect(jdbc, "READER", "reader");
		http = HttpServer.create(new InetSocketAddress(host, port < 0 ? url.getPort() : port), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in");
			t.setDaemon(true);
			return t;
		}));
		http.createContext(context + "/services/Inspector", this::soap);
		http.createContext(context + "/home/MIServlet/process.htm", this::servlet);
		http.createContext(context + "/", this::file);
		http.createContext("/", this::outside);
		http.start();
		im = new ImServer(db, host, port == 0 ? 0 : 5222);
	}

	private static Class<?>[] functionClasses() {
		try {
			String[] names = new File(StandInServer.class.getResource("StandInServer.class").toURI()).getParentFile()
					.list((dir, name) -> name.endsWith("Functions.class"));
			java.util.Arrays.sort(names);
			Class<?>[] classes = new Class<?>[names.length];
			for (int i = 0; i < names.length; i++)
				classes[i] = Class.forName("stub." + names[i].substring(0, names[i].length() - 6));
			return classes;
		} catch (Exception e) {
			throw new IllegalStateException("stand-in functions not found", e);
		}
	}

	private static Connection connect(String url, String user, String password) throws SQLException {
		Properties p = new Properties();
		p.setProperty("user", user);
		p.setProperty("password", password);
		return new org.h2.Driver().connect(url, p);
	}

	/** Starts a server on port (-1: the port of the settings URL, 0: any free port). */
	public static StandInServer start(int port) throws Exception {
		return new StandInServer(port);
	}

	/** One server per class loader on the settings URL's port, started on first use (for the start and tests), with the phone's
	 * web proxies pointed at it for the outside pages. */
	public static synchronized StandInServer shared() throws Exception {
		if (shared == null) {
			shared = start(-1);
			OutsideHosts.open(shared);
		}
		return shared;
	}

	public String base() {
		return "http://" + host + ":" + http.getAddress().getPort() + context;
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : -1);
		System.out.println("stand-in server at " + s.base());
	}

	// ---- SOAP web service ----

	private void soap(HttpExchange ex) {
		String method = "process", reply;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document envelope = f.newDocumentBuilder().parse(ex.getRequestBody());
			Element op = firstElement(envelope.getElementsByTagNameNS("*", "Body").item(0));
			method = op.getLocalName();
			String request = null;
			for (Element e = firstElement(op); e != null; e = nextElement(e))
				if ("request".equals(e.getLocalName()))
					request = e.getTextContent();
			reply = dispatch(des(false, request.replaceAll("\\s", "")), self(ex));
		} catch (Exception e) {
			reply = result(-1, "请求无法处理: " + e, "");
		}
		try {
			if (encryptReplies)
				reply = des(true, reply);
		} catch (Exception e) {
			reply = result(-1, "加密失败: " + e, "");
		}
		send(ex, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns2:" + method
				+ "Response xmlns:ns2=\"http://inspect.mi.pelrara.com.cn/\"><return>" + esc(reply) + "</return></ns2:"
				+ method + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
	}

	/** Runs one decrypted request document and returns its commonResult text. */
	String dispatch(String xml, String self) {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return result(-1, "请求格式错误: " + e.getMessage(), "");
		}
		Element function = (Element) doc.getElementsByTagName("function").item(0);
		Element city = (Element) doc.getElementsByTagName("citycode").item(0);
		Map<String, String> params = new LinkedHashMap<String, String>();
		Node ps = doc.getElementsByTagName("params").item(0);
		for (Element e = firstElement(ps); e != null; e = nextElement(e))
			params.put(e.getTagName(), e.getTextContent());
		String name = function == null ? "" : function.getAttribute("name");
		for (Class<?> c : FUNCTIONS) {
			Method m;
			try {
				m = c.getMethod(name, Call.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				synchronized (this) {
					return (String) m.invoke(null, new Call(name, city == null ? "" : city.getAttribute("name"), self, params, this));
				}
			} catch (InvocationTargetException e) {
				return result(-1, name + "失败: " + e.getCause(), "");
			} catch (Exception e) {
				return result(-1, name + "失败: " + e, "");
			}
		}
		return result(-1, "未知的功能: " + name, "");
	}

	private String self(HttpExchange ex) {
		return "http://" + ex.getRequestHeaders().getFirst("Host") + context;
	}

	// ---- MIServlet ----

	private void servlet(HttpExchange ex) {
		byte[] out = null;
		try {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (q.containsKey("params"))
				q = query(des(false, q.get("params").replaceAll("\\s", "")));
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = q.getOrDefault("reqType", "");
			synchronized (this) {
				if (type.equals("downloadMedia"))
					out = downloadMedia(q);
				else if (type.equals("uploadMedia") || type.equals("uploadHeadImage") || type.equals("uploadToHttpUrl"))
					out = upload(type, q, body).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			out = null;
		}
		send(ex, 200, "application/octet-stream", out == null || out.length < 2 ? new byte[] { '0' } : out);
	}

	private String upload(String type, Map<String, String> q, byte[] body) throws Exception {
		if (body.length == 0)
			return result(-1, "没有收到文件", "");
		String name = new File(q.getOrDefault("mediaName", "")).getName();
		if (type.equals("uploadHeadImage")) {
			String path = "Public/Media/HEAD/" + name;
			if (update(db, "update public_user set head_img=? where cell_phone=?", path, q.get("sCellPhone")) == 0)
				return result(-1, "用户不存在", "");
			save(path, body);
			return result(0, "", path);
		}
		if (type.equals("uploadToHttpUrl")) {
			String dir = q.getOrDefault("serverMediaPath", "");
			String path = (dir.isEmpty() ? "IM/Media/" : dir.endsWith("/") ? dir : dir + "/") + name;
			save(path, body);
			if (dir.isEmpty() && "0".equals(q.get("mediaType")))
				save("IM/Media/Thumbnail/" + name, body);
			if ("1".equals(q.get("isHead")))
				update(db, "update public_user set head_img=? where id=?", path, q.get("humanID"));
			return result(0, "", path);
		}
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
		String key = q.get("mediaNum"), reportId = q.get("reportID");
		if (key == null) {
			if (!query(db, "select id from report where id=?", reportId).next())
				return result(-1, "案件不存在", "-6");
			key = reportId + "_" + q.get("mediaID");
		}
		String path = "Public/Media/Report/" + key + ext;
		save(path, body);
		update(db, "merge into media_file(media_key, report_id, media_type, path) key(media_key) values(?,?,?,?)", key,
				key.equals(q.get("mediaNum")) ? null : reportId, q.get("mediaType"), path);
		return result(0, "", path);
	}

	private byte[] downloadMedia(Map<String, String> q) throws Exception {
		String path = q.get("mediaName");
		if (path == null) {
			ResultSet r = query(db, "select path from media_file where media_key=?", q.get("mediaNum"));
			path = r.next() ? r.getString(1) : "";
		}
		File f = find(path.replace('\\', '/'));
		if (f == null && path.endsWith(".thumb"))
			f = find(path.substring(0, path.length() - 6));
		return f == null ? null : Files.readAllBytes(f.toPath());
	}

	private void save(String path, byte[] data) throws Exception {
		File f = new File(files, path);
		f.getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(f)) {
			os.write(data);
		}
	}

	/** A stored file: uploads first, then the seed files; null if absent or outside both folders. */
	File find(String path) throws Exception {
		for (File dir : new File[] { files, seedFiles }) {
			File f = new File(dir, path).getCanonicalFile();
			if (f.getPath().startsWith(dir.getCanonicalPath() + File.separator) && f.isFile())
				return f;
		}
		return null;
	}

	// ---- static files and break-point download (Range: bytes=N-) ----

	private void file(HttpExchange ex) {
		try {
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(context.length() + 1), "UTF-8");
			File f = find(path);
			if (f == null) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			long length = f.length(), from = 0;
			String range = ex.getRequestHeaders().getFirst("Range");
			if (range != null && range.startsWith("bytes="))
				from = Long.parseLong(range.substring(6, range.indexOf('-')).trim());
			if (from > 0 && from < length)
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
			else
				from = 0;
			ex.sendResponseHeaders(from > 0 ? 206 : 200, length - from == 0 ? -1 : length - from);
			try (InputStream in = new FileInputStream(f); OutputStream os = ex.getResponseBody()) {
				in.skip(from);
				in.transferTo(os);
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	// ---- outside hosts, for a phone whose HTTP proxy is this server (tests of pages the app fetches from the web) ----

	/** A request for http://host/path through the proxy: the file outside/host/path of the seed files, or 404. */
	private void outside(HttpExchange ex) {
		try {
			URI uri = ex.getRequestURI();
			File f = uri.getHost() == null ? null : find("outside/" + uri.getHost() + uri.getPath());
			if (f == null)
				send(ex, 404, "text/plain", new byte[0]);
			else
				send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(f.toPath()));
		} catch (Exception e) {
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	// ---- helpers for functions ----

	/** The commonResult document the app's CommonResult reads (single-quoted prolog, escaped text nodes). */
	public static String result(int code, String desc, String resultStr) {
		return PROLOG + "<commonResult><errorCode>" + code + "</errorCode><errorDesc>" + esc(desc) + "</errorDesc><resultStr>"
				+ esc(resultStr) + "</resultStr></commonResult>";
	}

	public static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	public static ResultSet query(Connection c, String sql, Object... args) throws SQLException {
		PreparedStatement st = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			st.setObject(i + 1, args[i]);
		st.closeOnCompletion();
		return st.executeQuery();
	}

	public static int update(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				st.setObject(i + 1, args[i]);
			return st.executeUpdate();
		}
	}

	/** Rows as &lt;wrap&gt;&lt;row id="first column"&gt;&lt;LABEL&gt;value&lt;/LABEL&gt;…&lt;/row&gt;…&lt;/wrap&gt; (no wrapper if wrap is null). */
	public static String rows(String wrap, ResultSet rs) throws SQLException {
		StringBuilder x = new StringBuilder(wrap == null ? "" : "<" + wrap + ">");
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			x.append("<row id=\"").append(esc(rs.getString(1))).append("\">");
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String label = md.getColumnLabel(i);
				x.append('<').append(label).append('>').append(esc(rs.getString(i))).append("</").append(label).append('>');
			}
			x.append("</row>");
		}
		rs.close();
		return x.append(wrap == null ? "" : "</" + wrap + ">").toString();
	}

	/** DES/CBC/PKCS5Padding with the settings' key and IV, Base64 text outside, UTF-8 inside (as util/DES with encoding 1). */
	public String des(boolean encrypt, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(settings.getProperty("des.key").getBytes())),
				new IvParameterSpec(settings.getProperty("des.iv").getBytes()));
		if (encrypt)
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	private static Element firstElement(Node parent) {
		Node n = parent == null ? null : parent.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	private static Element nextElement(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) {
		try (OutputStream os = ex.getResponseBody()) {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			os.write(body);
		} catch (Exception e) {
			ex.close();
		}
	}
}
