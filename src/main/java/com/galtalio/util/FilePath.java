/*
 * Turns a picked document URI into a file path. File URIs pass through unchanged; anything else is
 * copied in 8 KB chunks into the cache folder under the name the provider reports. Read failures
 * and runtime errors are logged and turn into null, so callers only need a null check.
 */
package com.galtalio.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A readable file path for a picked document. */
public class FilePath {
    /**
     * The path of a file: URI as it is; a content: URI's document copied into the cache under its
     * own name. Null when there is no URI or the document can't be read.
     */
    public static String getFileAbsolutePath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Documents with the same name overwrite each other's copies.
        File file = new File(activity.getCacheDir(), displayName(activity, uri));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            LogUtils.loge("FilePath", "cannot read " + uri + ": " + e);
            return null;
        }
    }

    private static String displayName(Activity activity, Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last part, so the copy lands directly in the cache
                // folder.
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            LogUtils.loge("FilePath", "no name for " + uri + ": " + e);
        }
        // Without a provider name, the URI's last segment is used, or "document" when there is
        // none.
        String last = uri.getLastPathSegment();
        return last == null ? "document" : new File(last).getName();
    }
}
