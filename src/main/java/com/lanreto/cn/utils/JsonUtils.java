/*
 * Wraps one shared Gson instance for turning objects into JSON text and back.
 */
package com.lanreto.cn.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * 对象转成json字符串
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * json字符串转成对象
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        // Gson returns null for null or empty input and throws JsonSyntaxException for malformed
        // JSON.
        return gson.fromJson(json, cls);
    }
}
