package com.symevex.yzfm.utils;

import com.google.gson.Gson;

/**
 * JSON from and to objects, with one shared Gson.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String gson2Str(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
