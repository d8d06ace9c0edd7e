/*
 * Stand-in for the business's web server (ASP.NET handlers under /Interface/), which cannot be had here.
 * It answers every handler that the app calls, from the items in stub-data.json (news, products, shop
 * articles and gallery pictures, keyed by handler and type) and from a user store kept in memory, and it
 * serves the items' images as a plain placeholder PNG. It listens on 127.0.0.1 at the port of the app's
 * server setting, the system property caltetra.server (default http://127.0.0.1:8061/).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class WebServer {
	static final int PAGE = 9;
	static final String SERVER = System.getProperty("caltetra.server", "http://127.0.0.1:8061/");
	final ObjectMapper json = new ObjectMapper();
	// handler -> type -> items, in the app's News field names
	final Map<String, Map<String, List<Map<String, Object>>>> data;
	final Set<String> images = new HashSet<>();
	final byte[] png;
	// the request URIs, query included, as a web server's access log keeps them
	public static final List<String> log = Collections.synchronizedList(new ArrayList<>());
	// name -> user, in the app's Userinfo field names plus Password
	final Map<String, Map<String, String>> users = new LinkedHashMap<>();

	WebServer() throws IOException {
		data = json.readValue(resource("stub-data.json"),
				new TypeReference<Map<String, Map<String, List<Map<String, Object>>>>>() {});
		for (Map<String, List<Map<String, Object>>> types : data.values()) {
			for (List<Map<String, Object>> items : types.values()) {
				for (Map<String, Object> item : items) {
					images.add("/" + item.get("Img"));
					if (item.get("ImageList") != null) {
						for (Object image : (List<?>) item.get("ImageList")) {
							images.add("/" + ((Map<?, ?>) image).get("URL"));
						}
					}
				}
			}
		}
		png = resource("placeholder.png").readAllBytes();
	}

	static InputStream resource(String name) {
		return WebServer.class.getClassLoader().getResourceAsStream(name);
	}

	public static HttpServer start() throws IOException {
		int port = URI.create(SERVER).getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new WebServer()::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub server listening on " + SERVER);
	}

	void handle(HttpExchange exchange) throws IOException {
		log.add(exchange.getRequestURI().toString());
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
		q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String handler = path.substring(path.lastIndexOf('/') + 1);
		byte[] body;
		String type = "text/plain; charset=utf-8";
		int status = 200;
		if (images.contains(path)) {
			body = png;
			type = "image/png";
		} else if (!path.startsWith("/Interface/")) {
			body = new byte[0];
			status = 404;
		} else if (data.containsKey(handler)) {
			body = json.writeValueAsBytes(items(data.get(handler), q));
			type = "application/json; charset=utf-8";
		} else if (handler.equals("GetUserInfo.ashx")) {
			body = json.writeValueAsBytes(userInfo(q));
			type = "application/json; charset=utf-8";
		} else {
			body = text(handler, q).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	// keyword search over titles and content across all types, else one type, paged by 9 where index is given
	static List<Map<String, Object>> items(Map<String, List<Map<String, Object>>> types, Map<String, String> q) {
		List<Map<String, Object>> items = new ArrayList<>();
		String keyword = q.get("content");
		if (keyword != null) {
			for (List<Map<String, Object>> list : types.values()) {
				for (Map<String, Object> item : list) {
					if (String.valueOf(item.get("Title")).contains(keyword) || String.valueOf(item.get("Content")).contains(keyword)) {
						items.add(item);
					}
				}
			}
		} else if (types.containsKey(q.getOrDefault("type", ""))) {
			items.addAll(types.get(q.getOrDefault("type", "")));
		}
		if (q.containsKey("index")) {
			int from = Math.min(items.size(), (Integer.parseInt(q.get("index")) - 1) * PAGE);
			return items.subList(from, Math.min(items.size(), from + PAGE));
		}
		return items;
	}

	List<Map<String, String>> userInfo(Map<String, String> q) {
		List<Map<String, String>> found = new ArrayList<>();
		Map<String, String> user = user(q.get("phoneno"), q.get("password"));
		if (user != null) {
			Map<String, String> info = new LinkedHashMap<>(user);
			info.remove("Password");
			found.add(info);
		}
		return found;
	}

	Map<String, String> user(String name, String password) {
		Map<String, String> user = users.get(name);
		return user != null && user.get("Password").equals(password) ? user : null;
	}

	String text(String handler, Map<String, String> q) {
		Map<String, String> user;
		switch (handler) {
		case "UserLogin.ashx":
			// id,status,token; status 1 = success
			if ("unregistered".equals(q.get("r"))) {
				if (users.containsKey(q.get("n"))) {
					return "0,0,0";
				}
				user = new HashMap<>();
				user.put("Id", String.valueOf(users.size() + 1));
				user.put("PhoneNo", q.get("n"));
				user.put("Password", q.get("p"));
				user.put("Birthday", "");
				users.put(q.get("n"), user);
			} else if ((user = user(q.get("n"), q.get("p"))) == null) {
				return "0,0,0";
			}
			user.put("MobileId", q.get("mid"));
			user.put("Token", UUID.randomUUID().toString());
			return user.get("Id") + ",1," + user.get("Token");
		case "EditUserInfo.ashx":
			user = user(q.get("n"), q.get("password"));
			if (user == null || !user.get("Id").equals(q.get("id"))) {
				return "0";
			}
			try {
				String b = q.getOrDefault("b", "");
				user.put("Birthday", b.isEmpty() ? "" : new SimpleDateFormat("yyyy/MM/dd").format(new SimpleDateFormat("yyyy/MM/dd").parse(b)) + " 0:00:00");
			} catch (ParseException e) {
				return "0";
			}
			user.put("BabyName", q.get("bn"));
			user.put("ParentName", q.get("pn"));
			user.put("Province", q.get("p"));
			user.put("Address", q.get("a"));
			return user.get("Id") + ",1";
		case "UpdatePassword.ashx":
			user = user(q.get("n"), q.get("oldp"));
			if (user == null || !user.get("Id").equals(q.get("id"))) {
				return "0";
			}
			user.put("Password", q.get("newp"));
			return "1";
		default:
			return "";
		}
	}

	static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}
}
