package com.tencent.xffects.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Gson helpers for effect configs, where a list of one item may be written as the item alone.
 */
public class JsonUtils
{
  private static final Gson GSON = new Gson();

  /** Turns a single object in obj[field] into an array holding it; anything else stays. */
  public static void ensureArray(JsonObject obj, String field)
  {
    JsonElement e = obj == null ? null : obj.get(field);
    if (e != null && e.isJsonObject())
    {
      JsonArray array = new JsonArray();
      array.add(e);
      obj.add(field, array);
    }
  }

  /** Like ensureArray, and drops the field when it is neither an object nor an array. */
  public static void normalizeField(JsonObject obj, String field)
  {
    JsonElement e = obj == null ? null : obj.get(field);
    if (e == null)
      return;
    if (e.isJsonObject())
      ensureArray(obj, field);
    else if (!e.isJsonArray())
      obj.remove(field);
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

  public static String objList2Json(List<?> list)
  {
    return GSON.toJson(list);
  }
}
