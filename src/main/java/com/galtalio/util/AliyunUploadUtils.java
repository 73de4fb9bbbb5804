/*
 * Sends each local file as its own asynchronous POST, so several uploads run at once. The callback
 * fires once per file, in completion order rather than list order. Failures, unreadable replies
 * and missing keys all end in onError. A success hands back the served address joined to the local
 * path with a semicolon, so callers can tell which file it belongs to.
 */
package com.galtalio.util;

import android.content.Context;

import com.galtalio.csbaointerface.UploadCallback;
import com.galtalio.http.CsbaoHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the app's file store, the backend's "upload" endpoint: each file's bytes go
 * there and the backend answers the key it keeps them under. The file is then served at
 * "upload/<key>" of the backend address.
 */
public class AliyunUploadUtils {
    /** The backend's answer: code "0000" and the key in data. */
    private static class UploadReply {
        String code;
        String data;
    }

    /**
     * The context is not used; the shared client is always returned.
     */
    public static CsbaoHttpClient instance(Context context) {
        return CsbaoHttpClient.getInstance();
    }

    /**
     * Uploads each file (kind 1 image, 2 pdf). Per file, on OkHttp's thread: onSuccess with
     * "address;local path", where the address is where the file is served, or onError.
     */
    public static void upload(Context context, CsbaoHttpClient client, List<String> paths, int kind, UploadCallback callback) {
        // Any kind other than 2 is sent as an image.
        MediaType type = MediaType.parse(kind == 2 ? "application/pdf" : "image/*");
        for (String path : paths) {
            File file = new File(path);
            // The name is URL-encoded for the query, e.g. "my scan.pdf" becomes "my+scan.pdf".
            CsbaoHttpClient.postAsyncHttp2("upload?name=" + encode(file.getName()), RequestBody.create(type, file), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.loge("AliyunUploadUtils", "upload of " + path + " failed: " + e);
                    callback.onError();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    UploadReply reply = GsonUtils.jsonToBean(response.body().string(), UploadReply.class);
                    // A body that is not JSON of this form comes back null from jsonToBean and
                    // also ends here.
                    if (reply == null || !"0000".equals(reply.code) || reply.data == null) {
                        callback.onError();
                        return;
                    }
                    callback.onSuccess(CsbaoHttpClient.url("upload/" + reply.data) + ";" + path);
                }
            });
        }
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }
}
