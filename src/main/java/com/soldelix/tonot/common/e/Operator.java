package com.soldelix.tonot.common.e;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's integer-keyed config store. A value set here is read back at once; it is written to
 * the {@link DataSource} on the work looper, or at once by {@link #flush()}.
 */
public class Operator {
    private final DataSource dataSource;
    private final Handler handler;
    private final Map<Integer, Object> pending = new HashMap<>();
    private final Runnable writer = this::flush;

    public Operator(DataSource dataSource, Looper looper) {
        this.dataSource = dataSource;
        this.handler = new Handler(looper);
    }

    public synchronized int getInt(int key, int defValue) {
        Object v = pending.get(key);
        return v instanceof Integer ? (Integer) v : dataSource.getInt(key, defValue);
    }

    public synchronized long getLong(int key, long defValue) {
        Object v = pending.get(key);
        return v instanceof Long ? (Long) v : dataSource.getLong(key, defValue);
    }

    /**
     * An unset key reads as "".
     */
    public synchronized String getString(int key) {
        Object v = pending.get(key);
        return v instanceof String ? (String) v : dataSource.getString(key, "");
    }

    public void setInt(int key, int value) {
        put(key, value);
    }

    public void setLong(int key, long value) {
        put(key, value);
    }

    public void setString(int key, String value) {
        put(key, value == null ? "" : value);
    }

    private synchronized void put(int key, Object value) {
        pending.put(key, value);
        handler.removeCallbacks(writer);
        handler.post(writer);
    }

    /**
     * Writes every value set so far and returns when they are stored.
     */
    public void flush() {
        Map<Integer, Object> toWrite;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            toWrite = new HashMap<>(pending);
        }
        dataSource.write(toWrite);
        synchronized (this) {
            // A value set again while writing stays pending for the next write.
            for (Map.Entry<Integer, Object> e : toWrite.entrySet()) {
                if (e.getValue().equals(pending.get(e.getKey()))) {
                    pending.remove(e.getKey());
                }
            }
        }
    }
}
