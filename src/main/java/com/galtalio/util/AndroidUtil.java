/*
 * Collects small helpers that screens call: permission checks and requests, and JSON output
 * through one shared Gson. It also checks password length with a toast and gives the device model,
 * the time, a WeChat install check and the app's own version. The two version getters share
 * packageInfo and fall back to "" and 0 when PackageManager cannot find the package.
 */
package com.galtalio.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.galtalio.http.CsBaoConstant;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AndroidUtil {
    private static final Gson gson = new Gson();

    public static String[] camera() {
        return PermissionUtils.camera();
    }

    public static boolean lacksPermissions(Activity activity, String[] permissions) {
        return PermissionUtils.lacksPermissions(activity, permissions);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // Request code 0 means the results come back to the screen's onRequestPermissionsResult
        // with that code.
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** A password of 6 to 16 characters passes; otherwise a toast says what is wrong. */
    public static boolean isPwdPass(Activity activity, EditText editText) {
        String password = editText.getText().toString();
        if (password.isEmpty()) {
            DialogUtil.getInstance().makeToast(activity, "请输入密码");
            return false;
        }
        // Length counts characters, so "abc12" (5) fails and "abc123" (6) passes. The toast is
        // already shown when false is returned, so callers only need to stop.
        if (password.length() < 6 || password.length() > 16) {
            DialogUtil.getInstance().makeToast(activity, "密码长度为6-16位");
            return false;
        }
        return true;
    }

    public static String deviceModel() {
        return Build.MODEL;
    }

    /** The current time in whole seconds. */
    public static String nowTimeS() {
        // Integer division drops the milliseconds: 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static boolean isWeChatAppInstalled(Context context) {
        // Uses the app id from CsBaoConstant and makes a new API object on each call.
        return WXAPIFactory.createWXAPI(context, CsBaoConstant.WEIXIN_APP_ID).isWXAppInstalled();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
