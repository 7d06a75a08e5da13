/*
 * Implements SharedPreferences by forwarding every call to the app's default shared preferences
 * for the given context. Reads, the Editor and change listeners therefore all act on that one
 * store. A value written through edit() and committed or applied there is what the getters here
 * return next. Any listener registered here is registered on the default store and hears changes
 * made from anywhere in the app.
 */
package com.tencent.ttpic.qzcamera.camerasdk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

/**
 * The camera's settings: the app's default preferences, read and written as SharedPreferences.
 */
public class ComboPreferences implements SharedPreferences
{
  /**
   * Set once in the constructor. Every method delegates to it straight away with no copy or cache,
   * so reads here never lag behind the store.
   */
  private final SharedPreferences prefs;

  public ComboPreferences(Context context)
  {
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public Map<String, ?> getAll()
  {
    return prefs.getAll();
  }

  public String getString(String key, String defValue)
  {
    return prefs.getString(key, defValue);
  }

  public Set<String> getStringSet(String key, Set<String> defValues)
  {
    return prefs.getStringSet(key, defValues);
  }

  public int getInt(String key, int defValue)
  {
    return prefs.getInt(key, defValue);
  }

  public long getLong(String key, long defValue)
  {
    return prefs.getLong(key, defValue);
  }

  public float getFloat(String key, float defValue)
  {
    return prefs.getFloat(key, defValue);
  }

  public boolean getBoolean(String key, boolean defValue)
  {
    return prefs.getBoolean(key, defValue);
  }

  public boolean contains(String key)
  {
    return prefs.contains(key);
  }

  public Editor edit()
  {
    return prefs.edit();
  }

  public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
  {
    prefs.registerOnSharedPreferenceChangeListener(listener);
  }

  public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
  {
    prefs.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
