/*
 * Parses JSON into the given class through one shared Gson instance.
 */
package com.calrovex.onion.util;

import com.google.gson.Gson;

/**
 * Gson 解析
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
