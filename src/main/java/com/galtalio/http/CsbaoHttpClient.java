/*
 * Wraps one shared OkHttpClient, with 15-second connect and 30-second read timeouts, behind static
 * helpers. The helpers turn a path into an address under server(), add query parameters or a JSON
 * body, and enqueue the call. Every callback runs on OkHttp's threads, and the singleton holds no
 * state.
 */
package com.galtalio.http;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The one client every screen talks to the backend through. A path such as "taxation/getIndicators"
 * is sent after the backend address; a full URL keeps its path and query and is sent there too.
 * The address is one setting: the system property {@link #SERVER_PROPERTY}.
 */
public class CsbaoHttpClient {
    public static final String SERVER_PROPERTY = "csbao.server";
    private static final String DEFAULT_SERVER = "http://localhost:8080/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static CsbaoHttpClient instance;

    public static synchronized CsbaoHttpClient getInstance() {
        if (instance == null) {
            instance = new CsbaoHttpClient();
        }
        return instance;
    }

    /** The backend address, always ending with "/". */
    public static String server() {
        // The property is read on every call, so changing it affects later requests; a trailing
        // slash is added when missing, so paths can be appended directly.
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /** Where a path or a full URL of the code is sent: its path and query after the backend address. */
    public static String url(String pathOrUrl) {
        String path = pathOrUrl;
        // For a full URL, the first slash after "://" starts the path, and the scheme and host are
        // dropped; a URL with no slash after the host maps to the backend address itself.
        if (pathOrUrl.startsWith("http")) {
            int start = pathOrUrl.indexOf('/', pathOrUrl.indexOf("://") + 3);
            path = start < 0 ? "" : pathOrUrl.substring(start);
        }
        // Leading slashes are removed, so "/taxation/x" and "taxation/x" both give the same
        // address with no double slash.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return server() + path;
    }

    private static HttpUrl withQuery(String pathOrUrl, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for an invalid address; params are added
        // after any query already in the URL, percent-encoded, and null params add nothing.
        HttpUrl.Builder builder = HttpUrl.get(url(pathOrUrl)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static void send(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    public static void getAsyncHttp(String pathOrUrl, Map<String, String> params, Callback callback) {
        send(new Request.Builder().url(withQuery(pathOrUrl, params)).get().build(), callback);
    }

    public static void getAsyncHttp(String pathOrUrl, Callback callback) {
        getAsyncHttp(pathOrUrl, null, callback);
    }

    public static void postAsyncHttp2(String pathOrUrl, RequestBody body, Callback callback) {
        send(new Request.Builder().url(url(pathOrUrl)).post(body).build(), callback);
    }

    public static void postAsyncHttp3(String pathOrUrl, String json, Callback callback) {
        postAsyncHttp2(pathOrUrl, RequestBody.create(JSON, json), callback);
    }

    /**
     * postAsyncHttp and postAsyncHttp1 behave the same: both send the JsonObject's string form as
     * an application/json body.
     */
    public void postAsyncHttp(String pathOrUrl, JsonObject json, Callback callback) {
        postAsyncHttp3(pathOrUrl, json.toString(), callback);
    }

    public void postAsyncHttp1(String pathOrUrl, JsonObject json, Callback callback) {
        postAsyncHttp3(pathOrUrl, json.toString(), callback);
    }

    public void getAsyncHttpWith2Headers(String pathOrUrl, Map<String, String> params, String header1, String value1,
                                         String header2, String value2, Callback callback) {
        // header() replaces an earlier value with the same name, so if header1 equals header2 only
        // value2 is sent.
        send(new Request.Builder().url(withQuery(pathOrUrl, params))
                .header(header1, value1).header(header2, value2).get().build(), callback);
    }
}
