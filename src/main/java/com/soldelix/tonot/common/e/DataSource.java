package com.soldelix.tonot.common.e;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Persists the integer-keyed config values in the "app_config" preferences file, one entry per
 * key named by its number.
 */
public class DataSource {
    private final SharedPreferences prefs;

    public DataSource(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean contains(int key) {
        return prefs.contains(String.valueOf(key));
    }

    public int getInt(int key, int defValue) {
        return prefs.getInt(String.valueOf(key), defValue);
    }

    public long getLong(int key, long defValue) {
        return prefs.getLong(String.valueOf(key), defValue);
    }

    public String getString(int key, String defValue) {
        return prefs.getString(String.valueOf(key), defValue);
    }

    /**
     * Writes all values at once and waits until they are on disk.
     */
    public boolean write(Map<Integer, Object> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<Integer, Object> e : values.entrySet()) {
            String k = String.valueOf(e.getKey());
            Object v = e.getValue();
            if (v instanceof Integer) {
                editor.putInt(k, (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(k, (Long) v);
            } else {
                editor.putString(k, (String) v);
            }
        }
        return editor.commit();
    }
}
