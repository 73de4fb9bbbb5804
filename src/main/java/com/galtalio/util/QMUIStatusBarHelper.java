/*
 * Controls the status bar of an activity's window. translucent makes the bar transparent and lets
 * the layout run beneath it. The two mode methods then flip only the light-status-bar bit and keep
 * every other system UI flag, so they can follow translucent in any order.
 */
package com.galtalio.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galtalio.base.QMUILog;

/** The status bar: see-through with the content under it, and dark or light icons. */
public class QMUIStatusBarHelper {
    private static final String TAG = "QMUIStatusBarHelper";

    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and the draw-backgrounds flag set, or the colour
        // given to setStatusBarColor below is not used.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORing into the current flags keeps any others already set; LAYOUT_STABLE keeps the
        // insets the same while bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark icons, for a light status bar. Needs Android 6.0; returns whether it was applied. */
    public static boolean setStatusBarLightMode(Activity activity) {
        return setLightStatusBar(activity, true);
    }

    /** Light icons, for a dark status bar. */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return setLightStatusBar(activity, false);
    }

    private static boolean setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            QMUILog.w(TAG, "status bar icon colour needs API 23, this is API %d", Build.VERSION.SDK_INT);
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // Only one bit changes: OR sets it for dark icons, AND with its complement clears it for
        // light ones.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
