/*
 * Stand-in for the SDK's servers (ng/uc/stats.sdk.example, third.sdk.platform.example:8680, the auth URL,
 * the pay page): a plain local HTTP/HTTPS server, not the real services. It answers from what each request
 * carries; stubs/hosts points the host names at 127.0.0.1. Billing answers unpaid unless setPaid(true).
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
	/** System property holding the shared state, so copies of this class in other class loaders (Robolectric sandboxes) use the one running server. */
	private static final String STATE = "standin.server.state";
	private static final char[] PASSWORD = "standin".toCharArray();
	private static final Charset L1 = StandardCharsets.ISO_8859_1, U8 = StandardCharsets.UTF_8;
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String ALNUM = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static StandInServer instance;

	/** JDK types only: users, uids, tokens, requests, seen, files, paid. Guarded by itself. */
	private final Map<String, Object> state;

	private StandInServer(Map<String, Object> state) {
		this.state = state;
	}

	public static synchronized StandInServer start() {
		if (instance != null) {
			return instance;
		}
		synchronized (System.getProperties()) {
			@SuppressWarnings("unchecked")
			Map<String, Object> shared = (Map<String, Object>) System.getProperties().get(STATE);
			if (shared == null) {
				shared = new HashMap<>();
				StandInServer server = new StandInServer(shared);
				server.reset();
				try {
					InetAddress local = InetAddress.getByName("127.0.0.1");
					server.listen(new ServerSocket(80, 50, local), false);
					server.listen(tls().getServerSocketFactory().createServerSocket(443, 50, local), false);
					server.listen(new ServerSocket(8680, 50, local), true);
				} catch (Exception e) {
					throw new IllegalStateException("stand-in server cannot start", e);
				}
				System.getProperties().put(STATE, shared);
			}
			return instance = new StandInServer(shared);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("StandInServer on 127.0.0.1:80 (http), 443 (https), 8680 (http+https)");
		Thread.sleep(Long.MAX_VALUE);
	}

	public void reset() {
		synchronized (state) {
			for (String k : new String[] {"users", "uids", "tokens", "requests", "files"}) {
				state.put(k, new HashMap<>());
			}
			state.put("seen", new HashSet<String>());
			state.put("paid", Boolean.FALSE);
		}
	}

	public List<Map<String, String>> requests(String path) {
		synchronized (state) {
			return new ArrayList<>(this.<List<Map<String, String>>>table("requests").getOrDefault(path, new ArrayList<>()));
		}
	}

	public void setPaid(boolean paid) {
		synchronized (state) {
			state.put("paid", paid);
		}
	}

	public void addUser(String name, String password) {
		synchronized (state) {
			this.<String>table("users").put(name, password);
			this.<String>table("uids").putIfAbsent(name, String.valueOf(100001 + table("uids").size()));
		}
	}

	public String issueToken(String userName) {
		synchronized (state) {
			if (!table("users").containsKey(userName)) {
				addUser(userName, random(ALNUM, 8));
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			this.<String>table("tokens").put(token, userName);
			return token;
		}
	}

	public void putFile(String name, byte[] data) {
		synchronized (state) {
			this.<byte[]>table("files").put(name, data);
		}
	}

	public byte[] file(String name) {
		synchronized (state) {
			return this.<byte[]>table("files").get(name);
		}
	}

	@SuppressWarnings("unchecked")
	private <V> Map<String, V> table(String name) {
		return (Map<String, V>) state.get(name);
	}

	/** The default TLS provider: SunJSSE, or Conscrypt under Robolectric (SunJSSE cannot start its TLS there). */
	private static SSLContext tls() throws Exception {
		KeyStore keys = KeyStore.getInstance(new File(System.getProperty("standin.keystore", "stubs/standin-keystore.p12")), PASSWORD);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "standin-server");
		t.setDaemon(true);
		t.start();
	}

	private void listen(ServerSocket server, boolean dual) {
		daemon(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					daemon(() -> serve(s, dual));
				} catch (IOException e) {
					// 继续接收下一个连接
				}
			}
		});
	}

	/** A dual port (8680) passes TLS (first byte 0x16) on to the https port and reads the rest as http. */
	private void serve(Socket plain, boolean dual) {
		try (Socket c = plain) {
			c.setSoTimeout(30000);
			InputStream in = c.getInputStream();
			if (dual) {
				int first = in.read();
				if (first == 0x16) {
					relay(c, first);
					return;
				}
				in = new SequenceInputStream(new ByteArrayInputStream(new byte[] {(byte) first}), in);
			}
			in = new BufferedInputStream(in);
			String[] line = readLine(in).split(" ");
			Map<String, String> headers = new HashMap<>();
			for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
				int i = h.indexOf(':');
				if (i > 0) {
					headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
				}
			}
			byte[] body;
			if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
				ByteArrayOutputStream chunks = new ByteArrayOutputStream();
				for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
					chunks.write(in.readNBytes(n));
				}
				for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
					// trailers
				}
				body = chunks.toByteArray();
			} else {
				body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
			}
			String target = line[1];
			int q = target.indexOf('?');
			Map<String, String> params = new LinkedHashMap<>();
			if (q >= 0) {
				form(target.substring(q + 1), params);
			}
			String type = headers.getOrDefault("content-type", "");
			Map<String, byte[]> uploads = new LinkedHashMap<>();
			if (type.startsWith("multipart/form-data")) {
				multipart(body, type.replaceAll("(?s).*boundary=\"?([^\";]+).*", "$1"), params, uploads);
			} else if (type.contains("urlencoded")) {
				form(new String(body, L1), params);
			}
			Object r = answer(URLDecoder.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"), U8), params, uploads);
			byte[] out = r == null ? "Not Found".getBytes(L1) : r instanceof byte[] ? (byte[]) r : (r instanceof Map ? json(r) : (String) r).getBytes(U8);
			String mime = r == null ? "text/plain" : r instanceof Map ? "application/json;charset=utf-8" : r instanceof String ? "text/html;charset=utf-8" : "application/octet-stream";
			OutputStream os = c.getOutputStream();
			os.write(("HTTP/1.1 " + (r == null ? "404 Not Found" : "200 OK") + "\r\nContent-Type: " + mime + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(L1));
			os.write(out);
			os.flush();
		} catch (Exception e) {
			// 客户端已断开或请求无法解析
		}
	}

	private static void relay(Socket client, int first) throws IOException {
		try (Socket https = new Socket(InetAddress.getByName("127.0.0.1"), 443)) {
			https.getOutputStream().write(first);
			daemon(() -> {
				try {
					client.getInputStream().transferTo(https.getOutputStream());
				} catch (IOException e) {
					// 连接已关闭
				}
			});
			https.getInputStream().transferTo(client.getOutputStream());
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n'; ) {
			if (c < 0) {
				return b.size() == 0 ? null : b.toString(L1);
			}
			b.write(c);
		}
		return b.toString(L1).replaceAll("\r$", "");
	}

	private static void form(String encoded, Map<String, String> params) {
		for (String pair : encoded.split("&")) {
			if (!pair.isEmpty()) {
				int i = pair.indexOf('=');
				params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), U8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), U8));
			}
		}
	}

	private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> uploads) {
		for (String part : new String(body, L1).split(Pattern.quote("--" + boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String head = new String(part.substring(0, end).getBytes(L1), U8);
			byte[] data = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(L1);
			String name = attribute(head, "name"), fileName = attribute(head, "filename");
			if (fileName != null) {
				uploads.put(fileName, data);
			} else if (name != null) {
				params.put(name, new String(data, U8));
			}
		}
	}

	private static String attribute(String head, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private Object answer(String path, Map<String, String> p, Map<String, byte[]> uploads) {
		synchronized (state) {
			this.<List<Map<String, String>>>table("requests").computeIfAbsent(path, k -> new ArrayList<>()).add(p);
			Map<String, String> users = table("users"), tokens = table("tokens");
			String name = p.getOrDefault("userName", ""), password = p.getOrDefault("password", "");
			String tokenUser = tokens.get(p.getOrDefault("token", ""));
			switch (path) {
				case "/api/sdk4/openGame.do":
					return reply("1", "成功", map("title", map("img", "", "text", "示例游戏中心"), "thirdPartyLogin",
							List.of(map("logo", "http://ng.sdk.example/img/qq.png", "url", "http://ng.sdk.example/third/login.htm", "name", "QQ"))));
				case "/api/user/login4.do":
					return !users.containsKey(name) ? reply("2", "用户不存在", null)
							: !users.get(name).equals(password) ? reply("3", "密码错误", null) : login(name, null);
				case "/api/user/reg4.do":
					if (users.containsKey(name)) {
						return reply("4", "用户名已存在", null);
					}
					addUser(name, password);
					return login(name, null);
				case "/api/user/random4.do":
					do {
						name = "guest" + random("0123456789", 6);
					} while (users.containsKey(name));
					addUser(name, password = random(ALNUM, 8));
					return login(name, password);
				case "/api/user/token4.do":
					return tokenUser == null ? reply("5", "登录已过期", null) : login(tokenUser, null);
				case "/api/wap/sdk4/realname.do":
					String realName = p.getOrDefault("name", ""), id = p.getOrDefault("idcard", "");
					String error = realName.isEmpty() ? "姓名不能为空" : id.isEmpty() ? "证件号码不能为空"
							: "1".equals(p.get("cardType")) ? (id.matches("\\d{17}[\\dXx]") ? null : "身份证号码格式错误")
							: id.matches("[A-Za-z0-9]{5,20}") ? null : "证件号码格式错误";
					return error == null ? reply("1", "认证成功", null) : reply("0", error, null);
				case "/pay/payGame.do":
					return tokenUser == null ? reply("0", "请先登录", null) : !(Boolean) state.get("paid") ? reply("0", "未支付", null)
							: reply("1", "支付成功", map("orderId", p.getOrDefault("ext", "")));
				case "/stat/exit.do":
					return tokenUser == null ? reply("0", "token无效", null)
							: p.getOrDefault("roleName", "").isEmpty() ? reply("0", "角色名为空", null) : reply("1", "上报成功", null);
				case "/api/verify.do":
					if (tokenUser == null) {
						return reply("0", "token无效", null);
					}
					String uid = this.<String>table("uids").get(tokenUser);
					return reply("1", null, map("userID", Integer.valueOf(uid), "username", tokenUser, "sdkUserID", uid, "sdkUsername", tokenUser,
							"token", p.get("token"), "suid", Integer.valueOf(uid), "extension", ""));
				case "/api/deviceActive.do":
				case "/api/dataeyeReport.do":
					return reply("1", null, null);
				case "/api/dataEyeUid.do":
					@SuppressWarnings("unchecked")
					boolean fresh = ((Set<String>) state.get("seen")).add(p.getOrDefault("uid", ""));
					return reply("1", null, map("active", fresh ? 0 : 1));
				case "/files/upload":
					String url = null;
					for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
						putFile(e.getKey(), e.getValue());
						url = "http://ng.sdk.example/files/" + URLEncoder.encode(e.getKey(), U8).replace("+", "%20");
					}
					return url == null ? reply("0", "没有文件", null) : map("code", "1", "url", url);
				case "/pages/agreement.htm":
					return page("用户协议");
				case "/wap/index.do":
					return page("游戏中心");
				case "/wap/user/findPassword.do":
					return page("找回密码");
				case "/third/login.htm":
					return page("第三方登录");
				case "/img/banner.png":
				case "/img/qq.png":
					return image(path);
				default:
					return path.startsWith("/ad/") && path.endsWith(".htm") ? page("活动")
							: path.startsWith("/files/") ? file(path.substring(7)) : null;
			}
		}
	}

	/** The login answer; password only for a generated account. */
	private Map<String, Object> login(String name, String password) {
		Map<String, Object> data = map("userName", name, "uid", this.<String>table("uids").get(name), "token", issueToken(name), "password", password,
				"ads", List.of(map("id", "1001", "url", "http://ng.sdk.example/ad/1001.htm", "title", "新服开启", "titleIcon", "http://ng.sdk.example/img/banner.png")),
				"realname", !name.startsWith("cert") ? null : map("force", name.startsWith("certmust") ? 1 : 0,
						"cardTypes", List.of(map("name", "身份证", "bcId", "1"), map("name", "护照", "bcId", "2"))));
		return reply("1", "登录成功", data);
	}

	/** The placeholder images in stubs/img that the answers name. */
	private static byte[] image(String path) {
		try {
			return Files.readAllBytes(new File("stubs" + path).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	private static String page(String title) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
	}

	private static String random(String chars, int length) {
		StringBuilder b = new StringBuilder();
		while (b.length() < length) {
			b.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return b.toString();
	}

	private static Map<String, Object> reply(String code, String msg, Object data) {
		return map("code", code, "msg", msg, "data", data);
	}

	/** An ordered JSON object from key, value pairs; null values are left out. */
	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				m.put((String) pairs[i], pairs[i + 1]);
			}
		}
		return m;
	}

	private static String json(Object o) {
		if (o instanceof Map || o instanceof List) {
			StringJoiner j = o instanceof Map ? new StringJoiner(",", "{", "}") : new StringJoiner(",", "[", "]");
			if (o instanceof Map) {
				((Map<?, ?>) o).forEach((k, v) -> j.add(json(k) + ":" + json(v)));
			} else {
				((List<?>) o).forEach(v -> j.add(json(v)));
			}
			return j.toString();
		}
		if (o instanceof Number) {
			return o.toString();
		}
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray()) {
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return b.append('"').toString();
	}
}
