/*
 * A stand-in for the retail server that ApiCalls logs into: no real one can be had here. It keeps
 * sessions and JSON documents in memory, on 127.0.0.1. Start it by hand with
 * "java stubs/retail/RetailServer.java" (port 80, the port of the login URL), and point the JVM's
 * host name lookups at this machine with -Djdk.net.hosts.file=stubs/hosts.
 */
package retail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RetailServer {
	private static final String DATA = "/Retail/data/";
	private static final String COOKIE = "REFSSession";

	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	private final Map<String, String> documents = new ConcurrentHashMap<>();
	private final HttpServer server;

	/**
	 * Starts listening on 127.0.0.1 at the given port.
	 */
	public RetailServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext(DATA, this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new RetailServer(80);
		System.out.println("Retail server stand-in listening on 127.0.0.1:80");
	}

	/**
	 * A login with a non-empty loginName and password opens a session; every other path needs
	 * one, and stores (POST) or answers (GET) the JSON document of that path.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		String body = read(exchange.getRequestBody());
		if (path.equals(DATA + "login")) {
			Map<String, String> form = new HashMap<>();
			for (String field : body.split("&")) {
				String[] pair = field.split("=", 2);
				if (pair.length == 2) {
					form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
				}
			}
			if (!method.equals("POST") || form.getOrDefault("loginName", "").isEmpty()
					|| form.getOrDefault("password", "").isEmpty()) {
				send(exchange, 401, "{\"error\":\"Login failed\"}");
				return;
			}
			String session = UUID.randomUUID().toString();
			sessions.add(session);
			exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session);
			send(exchange, 200, "{}");
		} else if (!hasSession(exchange)) {
			send(exchange, 401, "{\"error\":\"No session\"}");
		} else if (method.equals("POST")) {
			documents.put(path, body);
			send(exchange, 200, body);
		} else if (documents.containsKey(path)) {
			send(exchange, 200, documents.get(path));
		} else {
			send(exchange, 404, "{\"error\":\"Nothing is stored here\"}");
		}
	}

	/**
	 * Looks for a remembered session among the request's cookies, whatever their attributes.
	 */
	private boolean hasSession(HttpExchange exchange) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers == null) {
			return false;
		}
		for (String header : headers) {
			for (String cookie : header.split("[;,]")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(COOKIE) && sessions.contains(pair[1].replace("\"", ""))) {
					return true;
				}
			}
		}
		return false;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
