/*
 * Reads and writes every setting as a string in the private preferences file csbao_info. Booleans
 * and ints are stored as their text, so true is read back as "true" through getData. prefs falls
 * back to the saved application context when given null, so init must run before any such call.
 * Lists are stored as JSON text.
 */
package com.galtalio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * The app's stored values, all kept as strings in one preferences file. The calls without a
 * Context use the one that AppContext hands over at start.
 */
public class InfoConfig {
    private static final String FILE = "csbao_info";
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept so that no screen is held after it closes.
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        return (context != null ? context : appContext).getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getData(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setData(Context context, String key, String value) {
        // apply writes to disk in the background, and reads see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setData(Context context, String key, boolean value) {
        setData(context, key, String.valueOf(value));
    }

    public static void setData(Context context, String key, int value) {
        setData(context, key, String.valueOf(value));
    }

    /** A stored list, such as a search history; null when nothing is stored under the key. */
    public static LinkedList<String> getLinkedListString2Json(String key) {
        String json = prefs(null).getString(key, null);
        if (json == null) {
            return null;
        }
        // The TypeToken tells Gson the list's element type, which the raw class cannot carry.
        return new Gson().fromJson(json, new TypeToken<LinkedList<String>>() {}.getType());
    }

    public static void putLinkedList2Json(String key, LinkedList<String> list) {
        prefs(null).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** Forgets the signed-in user: the next screens see nobody logged in. */
    public static void exitLogin(Context context) {
        // Only these login keys are removed; other values, such as stored lists, stay.
        prefs(context).edit()
                .remove("userId").remove("userToken").remove("isLogin").remove("vipType")
                .remove("integral").remove("phone").remove("weixinUid").remove("weixinName")
                .apply();
    }
}
