/*
 * Converts JSON text to beans with one shared Gson. jsonToBean logs parse errors and returns null,
 * while parseStringList lets them propagate.
 */
package com.galtalio.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson gson = new Gson();

    /** The bean that the JSON holds, or null when the text is not JSON of that form. */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            // Only the message is logged; the caller sees just the null.
            LogUtils.loge("GsonUtils", "not a " + cls.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /** The items of a JSON array, each read as the given bean. */
    public static <T> List<T> parseStringList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Throws when the text is not a JSON array; each element is mapped on its own.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
