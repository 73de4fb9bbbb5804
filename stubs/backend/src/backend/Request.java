/*
 * Part of the backend stand-in (see BackendServer): one request as a handler sees it, with the
 * query, form or JSON body keys merged into one map of strings.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final String method;
    /** The path without its leading "/", such as "taxation/getIndicators". */
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final String body;
    /** The body as it came, for uploaded files. */
    public final byte[] bytes;
    private final HttpExchange exchange;
    private final Store store;

    Request(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        addPairs(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        body = new String(bytes, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || body.startsWith("{")) {
            if (!body.isEmpty()) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } else if (type.contains("form")) {
            addPairs(body);
        }
    }

    private void addPairs(String pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public String param(String key) {
        return params.get(key);
    }

    public String param(String key, String def) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? def : value;
    }

    public int intParam(String key, int def) {
        try {
            return Integer.parseInt(param(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The user whose token the request carries, or a "0005" answer when the token is unknown. */
    public Store.User user() {
        Store.User user = store.byToken(param("userToken"));
        if (user == null) {
            throw new BackendServer.Reply("0005", "登录已失效，请重新登录");
        }
        return user;
    }

    /** Like {@link #user()}, but null instead of the "0005" answer when nobody is signed in. */
    public Store.User userOrNull() {
        return store.byToken(param("userToken"));
    }
}
