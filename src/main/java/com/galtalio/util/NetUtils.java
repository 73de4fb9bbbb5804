/*
 * A single shared instance turns a map of fields into a URL-encoded form body and posts it with
 * CsbaoHttpClient.postAsyncHttp2. OkHttp's reply or failure goes straight on to the caller's
 * MyNetCall, with nothing parsed or retried here.
 */
package com.galtalio.util;

import com.galtalio.http.CsbaoHttpClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/** Form posts to a URL, through the same backend address as every other call. */
public class NetUtils {
    private static final NetUtils instance = new NetUtils();

    public static NetUtils getInstance() {
        return instance;
    }

    public interface MyNetCall {
        /**
         * Gets the Response open, so reading and closing its body falls to the implementer; an
         * IOException thrown here passes back to OkHttp through onResponse.
         */
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }

    /** Posts the map as a form; the reply or the failure reaches the callback on OkHttp's thread. */
    public void postDataAsynToNet(String url, Map<String, String> params, MyNetCall myNetCall) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields are added in the map's iteration order, so a LinkedHashMap sends them in the
        // order it was filled.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        CsbaoHttpClient.postAsyncHttp2(url, form.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                myNetCall.success(call, response);
            }
        });
    }
}
