/*
 * Converts between JSON text and objects through one static Gson instance. Both reading methods
 * catch runtime errors, such as malformed JSON or a type mismatch, and return null instead of
 * throwing. The writing methods let any error propagate.
 */
package com.tencent.ttpic.qzcamera.camerasdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to objects and back with one shared Gson.
 */
public class GsonUtils
{
  private static final Gson GSON = new Gson();

  public static Gson getGson()
  {
    return GSON;
  }

  public static <T> T json2Obj(String json, Class<T> cls)
  {
    try
    {
      return GSON.fromJson(json, cls);
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  /**
   * Reads a JSON array; null when the text is not one.
   */
  public static <T> List<T> json2ObjList(String json, Class<T> cls)
  {
    try
    {
      // Each element is converted on its own with the given class, because a plain List class
      // would lose the element type. A root that is not an array, or any element that fails,
      // discards the whole list and yields null.
      ArrayList<T> list = new ArrayList<T>();
      for (JsonElement e : new JsonParser().parse(json).getAsJsonArray())
        list.add(GSON.fromJson(e, cls));
      return list;
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  public static String obj2Json(Object obj)
  {
    return GSON.toJson(obj);
  }

  public static String objList2Json(List<?> list)
  {
    return GSON.toJson(list);
  }
}
