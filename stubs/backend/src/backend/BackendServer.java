/*
 * Stand-in for the app's backend server, which can't be had here. A small HTTP server of the
 * project's own (the JDK's com.sun.net.httpserver and Gson): tests start it in-process on a free
 * port and the README's start command starts it too. Its contract is read from the app's code:
 * paths, request keys, the JSON envelopes and codes ("0000" ok, "0005" token invalid). It does the
 * work from its inputs and its data files (stubs/backend/data), with no canned answers.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One endpoint: answers a request with a bean that becomes JSON, a String sent as it is, or a file's bytes. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with an envelope of that code and message. */
    public static class Reply extends RuntimeException {
        public final String code;

        public Reply(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;

    public BackendServer() {
        new ShellApi(this);
        new LoginApi(this);
        new EnterpriseApi(this);
        new RecordsApi(this);
        new RiskApi(this);
        new PayApi(this);
        new AgentApi(this);
        new WeixinApi(this);
    }

    /** Serves a path such as "taxation/getIndicators"; a path ending in "/" serves everything below it. */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("served twice: " + path);
        }
    }

    /** Starts on the given port (0: a free one). */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    /** The address the app is pointed at (CsbaoHttpClient.SERVER_PROPERTY). */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The usual envelope: code "0000", its message and data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> map = envelope("0000", "成功");
        map.put("data", data);
        return map;
    }

    public static Map<String, Object> envelope(String code, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        return map;
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        if (handler == null) {
            for (Map.Entry<String, Handler> entry : routes.entrySet()) {
                if (entry.getKey().endsWith("/") && path.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return handler;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            Request request = new Request(exchange, store);
            Handler handler = find(request.path);
            if (handler == null) {
                status = 404;
                result = envelope("404", "没有这个接口: " + request.path);
            } else {
                try {
                    synchronized (store) {
                        result = handler.handle(request);
                    }
                } catch (Reply reply) {
                    result = envelope(reply.code, reply.getMessage());
                }
            }
        } catch (Exception e) {
            status = 500;
            result = envelope("500", String.valueOf(e));
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (result instanceof byte[]) {
            bytes = (byte[]) result;
            type = "application/octet-stream";
        } else {
            String body = result instanceof String ? (String) result : GSON.toJson(result);
            if (body.startsWith("<")) {
                type = "text/html; charset=utf-8";
            }
            bytes = body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
