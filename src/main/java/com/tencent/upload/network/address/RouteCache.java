/*
 * Stores one RouteCacheEntry per network id as Java serialization encoded in Base64 inside a
 * preferences file. load returns null when there is no context or no value, or when the value
 * fails to decode or is not an entry. save does nothing without a context and drops any failure
 * silently.
 */
package com.tencent.upload.network.address;

import android.content.Context;
import android.util.Base64;

import com.tencent.upload.common.UploadGlobals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Remembers routes per network id, for one route kind, in the app's preferences.
 */
public class RouteCache
{
  private final String prefsName;

  public RouteCache(int routeId)
  {
    // Example: route id 2 uses the file upload_route_cache_2, so different route kinds never share
    // entries.
    this.prefsName = "upload_route_cache_" + routeId;
  }

  public RouteCacheEntry load(String id)
  {
    Context context = UploadGlobals.getContext();
    String data = context == null ? null : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(id, null);
    if (data == null)
      return null;
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT))))
    {
      return (RouteCacheEntry)in.readObject();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public void save(String id, RouteCacheEntry entry)
  {
    Context context = UploadGlobals.getContext();
    if (context == null)
      return;
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // The object stream is closed before the bytes are read, so its buffered data has been
      // flushed into the array.
      try (ObjectOutputStream out = new ObjectOutputStream(bytes))
      {
        out.writeObject(entry);
      }
      context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
          .putString(id, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }
    catch (Exception ignored)
    {
    }
  }
}
