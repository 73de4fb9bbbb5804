package com.galtalio.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.galtalio.csbaointerface.OnDownloadListener;
import com.galtalio.http.CsbaoHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a file into the app's storage, through the backend address as every call, and opens it. */
public class DownloadUtil {
    private static final DownloadUtil instance = new DownloadUtil();

    public static DownloadUtil getInstance() {
        return instance;
    }

    /**
     * Saves what url holds in the app's download folder, under the last part of saveName, and
     * reports progress in percent. The callbacks run on OkHttp's thread.
     */
    public void download(String url, String saveName, OnDownloadListener listener) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        CsbaoHttpClient.getAsyncHttp(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || activity == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    file = save(body, new File(folder(activity), fileName(saveName)), listener);
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    private static File save(ResponseBody body, File file, OnDownloadListener listener) throws IOException {
        long total = body.contentLength();
        long done = 0;
        int reported = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != reported) {
                    reported = progress;
                    listener.onDownloading(progress);
                }
            }
        }
        return file;
    }

    private static File folder(Activity activity) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return folder != null ? folder : activity.getFilesDir();
    }

    /** The last part of a path or URL, without its query: ".../report-2023.pdf?x=1" gives "report-2023.pdf". */
    private static String fileName(String saveName) {
        String name = saveName.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download" : name;
    }

    /**
     * Opens the file with an app that shows this type ("pdf"), through a content URI that the app
     * may read; a toast when there is none.
     */
    public void openFile(Activity activity, String type, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        intent.setDataAndType(uri, "application/" + type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.runOnUiThread(() -> {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DialogUtil.getInstance().makeToast(activity, "没有可以打开该文件的应用");
            }
        });
    }
}
