// Stand-in for the ad server, which is not to be had: a loopback HTTP server in the same JVM that serves
// an ad for each code id it holds, counts reported events and hands out a newer plugin file when it has one.
package com.pelvavik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {
    public final Map<String, Integer> styles = new ConcurrentHashMap<>();
    public final List<String> queries = new CopyOnWriteArrayList<>();
    public final AtomicInteger reportedEvents = new AtomicInteger();
    public volatile byte[] plugin;
    public volatile int pluginVersion;
    private final AtomicInteger served = new AtomicInteger();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public AdServer() throws IOException {
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        queries.add(query == null ? path : path + "?" + query);
        Map<String, String> params = new HashMap<>();
        for (String pair : String.valueOf(query).split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        byte[] answer = new byte[0];
        int status = 200;
        try {
            if (path.equals("/ad")) {
                Integer style = styles.get(params.get("code"));
                if (style == null) {
                    status = 404;
                    answer = ("unknown code id " + params.get("code")).getBytes("UTF-8");
                } else {
                    answer = new JSONObject().put("title", params.get("code") + " #" + served.incrementAndGet())
                            .put("duration", 3000).put("style", style).toString().getBytes("UTF-8");
                }
            } else if (path.equals("/report")) {
                reportedEvents.addAndGet(new JSONArray(body).length());
            } else if (path.equals("/update")) {
                if (plugin == null || pluginVersion <= Integer.parseInt(params.get("version"))) {
                    status = 204;
                } else {
                    exchange.getResponseHeaders().set("Plugin-Version", String.valueOf(pluginVersion));
                    answer = plugin;
                }
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
