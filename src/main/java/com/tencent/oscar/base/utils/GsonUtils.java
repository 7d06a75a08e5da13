/*
 * Converts objects and lists to and from JSON through one Gson created at class load, so every
 * caller shares its default settings. The parsing methods answer null, or an empty list, for null
 * input or JSON that fails to parse, and log the error; the serializing methods let exceptions
 * through.
 */
package com.tencent.oscar.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** JSON of objects and lists through one shared Gson. */
public class GsonUtils {
    /**
     * A Gson instance is thread-safe, so one shared copy serves every thread.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String obj2Json(Object o) {
        return GSON.toJson(o);
    }

    public static String obj2Json(Object o, Type type) {
        return GSON.toJson(o, type);
    }

    public static <T> T json2Obj(String json, Class<T> cls) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            Logger.e("GsonUtils", e);
            return null;
        }
    }

    public static <T> T json2Obj(String json, Type type) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.e("GsonUtils", e);
            return null;
        }
    }

    public static <T> String objList2Json(List<T> list) {
        return GSON.toJson(list);
    }

    /**
     * Always returns a new ArrayList, empty on null input or parse failure, so callers need no
     * null check.
     */
    public static <T> List<T> json2ObjList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null) return list;
        try {
            // getParameterized builds the type ArrayList<cls> at run time; without it Gson would
            // return the elements as maps rather than cls instances.
            List<T> r = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
            // A JSON null literal parses to null, hence the check before addAll.
            if (r != null) list.addAll(r);
        } catch (RuntimeException e) {
            Logger.e("GsonUtils", e);
        }
        return list;
    }
}
