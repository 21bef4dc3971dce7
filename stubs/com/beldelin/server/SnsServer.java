// Stand-in for the game's SNS server (not available here): a small HTTP server on 127.0.0.1 answering "?act=index.<name>" (GET or POST)
// with the answer stored under <name> in stubs/sns_server.json, "{base}" there replaced by this server's main url; an unknown act gets retcode -1.
// It keeps the last request's parameters (query + urlencoded form body) per act for the tests. start() also sets "beldelin.sns.mainUrl".
package com.beldelin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SnsServer {
	private final String answersFile;
	private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<String, Map<String, String>>();
	private HttpServer server;
	private JSONObject answers;
	private String mainUrl;

	public SnsServer() {
		this("stubs/sns_server.json");
	}

	public SnsServer(String answersFile) {
		this.answersFile = answersFile;
	}

	public String start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mainUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/?act=index.";
		String text = new String(Files.readAllBytes(Paths.get(answersFile)), StandardCharsets.UTF_8);
		answers = new JSONObject(text.replace("{base}", mainUrl));
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("beldelin.sns.mainUrl", mainUrl);
		return mainUrl;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	// act 为去掉 "index." 的接口名, 如 "set_propslog"; 未请求过时为 null
	public Map<String, String> lastParams(String act) {
		return lastParams.get(act);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.UTF_8), params);
		}
		String act = String.valueOf(params.get("act"));
		if (act.startsWith("index.")) {
			act = act.substring("index.".length());
		}
		lastParams.put(act, params);
		JSONObject answer = answers.optJSONObject(act);
		String json = answer != null ? answer.toString() : "{\"retcode\":-1,\"retmsg\":" + JSONObject.quote("unknown act: " + act) + "}";
		byte[] out = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static void parse(String query, Map<String, String> params) throws IOException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}
}
