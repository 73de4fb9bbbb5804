/*
 * Measures and empties the internal and external cache folders. sizeOf and deleteContents both
 * walk the folder tree recursively. formatSize turns the byte total into the label that CommonUtil
 * also uses for any path.
 */
package com.galtalio.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/** The app's cache folders: their size as a label, and emptying them. */
public class DataCleanManager {
    public static String getTotalCacheSize(Context context) throws Exception {
        // A missing external cache folder (null) counts as 0 bytes.
        return formatSize(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first, since a folder deletes only once it is empty; the top cache
            // folders themselves remain.
            deleteContents(file);
            file.delete();
        }
    }

    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, whose own length is its size.
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }

    /** "0K" for nothing, otherwise bytes in B, KB, MB or GB with up to two decimals. */
    static String formatSize(long bytes) {
        if (bytes == 0) {
            return "0K";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // For 1536 bytes: one division gives 1.5, scale 2 gives "1.50", and trimming gives
        // "1.5KB".
        return CommonUtil.subZeroAndDot(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString()) + units[unit];
    }
}
