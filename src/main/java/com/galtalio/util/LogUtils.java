/*
 * Writes error-level log lines, printing a null message as the text "null".
 */
package com.galtalio.util;

import android.util.Log;

public class LogUtils {
    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
