/*
 * Keeps one media row per file name and reports writes to listeners. updateMedia looks the name up
 * and then inserts or updates the row. Reads go through query, which maps rows to MediaFile.
 * Removal is in two steps: markDeleted or markAllDeleted set the deleted flag without notifying
 * anyone, and removeMediaFile deletes the row and notifies. Lists filtered on sync_state=2 hold
 * finished downloads, while states 0, 1 and 3 count as pending. Writers are synchronized on the
 * instance.
 */
package com.soldelix.tonot.sdk.ble;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.soldelix.tonot.sdk.media.GlassConnectListener.MediaChangeListener;
import com.soldelix.tonot.sdk.media.MediaFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store of media taken by the glasses: a record per file listed on the glasses, its download
 * state and where it is kept on the phone. Listeners hear of added (1), changed (2) and removed (3)
 * records on the main thread.
 */
public class BleCore {
    private final BleConfig config;
    /**
     * Keyed by type, but notifyChange sends every change to all lists whatever their key.
     */
    private final Map<Integer, List<MediaChangeListener>> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BleCore(BleConfig config) {
        this.config = config;
    }

    public void registerListener(int type, MediaChangeListener listener) {
        registerMediaListener(type, listener);
    }

    public void unregisterListener(int type, MediaChangeListener listener) {
        unregisterMediaListener(type, listener);
    }

    /**
     * The list for a type is created on first registration. It is copy-on-write, so listeners can
     * be added while a notification loop walks it.
     */
    public void registerMediaListener(int type, MediaChangeListener listener) {
        List<MediaChangeListener> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    /**
     * An unknown type or an unregistered listener is a no-op.
     */
    public void unregisterMediaListener(int type, MediaChangeListener listener) {
        List<MediaChangeListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Inserts the record, or updates the one with the same name. Sets the record's id.
     */
    public synchronized boolean updateMedia(MediaFile file) {
        SQLiteDatabase db = config.getWritableDatabase();
        ContentValues v = toValues(file);
        // findByName does not filter on deleted, so a soft-deleted file with this name is updated,
        // not re-inserted. toValues leaves its deleted flag untouched.
        MediaFile old = findByName(file.getFileName());
        int state;
        if (old == null) {
            long id = db.insert("media", null, v);
            // insert returns -1 on failure. The method then returns false and sends no
            // notification.
            if (id < 0) {
                return false;
            }
            file.setId(id);
            state = 1;
        } else {
            // The update's row count is not checked, and a change with state 2 is sent regardless.
            db.update("media", v, "_id=?", new String[]{String.valueOf(old.getId())});
            file.setId(old.getId());
            state = 2;
        }
        notifyChange(file.getMediaType(), file.getId(), state);
        return true;
    }

    /**
     * @param replace whether existing records are overwritten; otherwise they are kept.
     * @return how many records were written.
     */
    public int updateMedias(List<MediaFile> files, boolean replace) {
        int count = 0;
        for (MediaFile file : files) {
            // With replace false, any name already stored is skipped, including soft-deleted rows.
            // Each write still goes through the synchronized updateMedia on its own.
            if (!replace && isMediaExists(file.getFileName())) {
                continue;
            }
            if (updateMedia(file)) {
                count++;
            }
        }
        return count;
    }

    public boolean isMediaExists(String name) {
        return findByName(name) != null;
    }

    /** Records not downloaded yet (pending or failed), oldest first. */
    public List<MediaFile> queryPendingMedias(int limit) {
        // The order is by name, not by time. limit is passed as a SQL LIMIT string.
        return query("deleted=0 AND sync_state IN (0,1,3)", null, "name ASC", String.valueOf(limit));
    }

    public List<MediaFile> getPendingFiles() {
        return query("deleted=0 AND sync_state IN (0,1,3)", null, "name ASC", null);
    }

    public List<MediaFile> getPhotoFiles() {
        // Type 1 means photos here and type 2 videos, both newest first by create_time.
        return query("deleted=0 AND sync_state=2 AND type=1", null, "create_time DESC", null);
    }

    public List<MediaFile> getVideoFiles() {
        return query("deleted=0 AND sync_state=2 AND type=2", null, "create_time DESC", null);
    }

    public List<MediaFile> getAllFiles() {
        return query("deleted=0 AND sync_state=2", null, "create_time DESC", null);
    }

    public MediaFile getMediaFile(long id) {
        return getMediaFile(id, false);
    }

    public MediaFile getMediaFile(long id, boolean includeDeleted) {
        // includeDeleted drops the deleted=0 filter, so soft-deleted rows can still be read by id.
        List<MediaFile> list = query(includeDeleted ? "_id=?" : "_id=? AND deleted=0", new String[]{String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The record of an imported file, by its path on the phone. */
    public MediaFile getMediaItem(String path) {
        List<MediaFile> list = query("raw_path=? AND deleted=0", new String[]{path}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public MediaFile findFile(long id) {
        return getMediaFile(id, false);
    }

    public synchronized void markDeleted(List<Long> ids) {
        ContentValues v = new ContentValues();
        v.put("deleted", 1);
        for (Long id : ids) {
            // Each id is its own update; ids with no row change nothing.
            config.getWritableDatabase().update("media", v, "_id=?", new String[]{String.valueOf(id)});
        }
    }

    /** Marks the records whose import did not finish (pending or failed), for the gallery's purge. */
    public synchronized void markAllDeleted() {
        ContentValues v = new ContentValues();
        v.put("deleted", 1);
        // Under SQL rules, rows whose sync_state is NULL do not match <> and stay unmarked. No
        // listener is notified.
        config.getWritableDatabase().update("media", v, "sync_state<>2", null);
    }

    public List<Long> getMarkedDeletedIds() {
        List<Long> ids = new ArrayList<>();
        // The ids of soft-deleted rows, which removeMediaFile can then delete.
        for (MediaFile f : query("deleted=1", null, null, null)) {
            ids.add(f.getId());
        }
        return ids;
    }

    public synchronized boolean removeMediaFile(long id) {
        // The row is read before the delete, deleted rows included, so its media type is still
        // available for the notification.
        MediaFile file = getMediaFile(id, true);
        boolean removed = config.getWritableDatabase().delete("media", "_id=?", new String[]{String.valueOf(id)}) > 0;
        if (removed) {
            notifyChange(file.getMediaType(), id, 3);
        }
        return removed;
    }

    private MediaFile findByName(String name) {
        // String.valueOf turns a null name into the text "null", which is then looked up as a name
        // instead of failing.
        List<MediaFile> list = query("name=?", new String[]{String.valueOf(name)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every listener hears of each change as (2 added or changed, 1 removed; id; state), whatever
     * key it registered with.
     */
    private void notifyChange(final int type, final long id, final int state) {
        // Worked cases: an insert sends (2, id, 1), an update sends (2, id, 2) and a removal sends
        // (1, id, 3).
        final int change = state == 3 ? 1 : 2;
        for (final List<MediaChangeListener> list : listeners.values()) {
            // One post per registered key, so a listener registered under two keys hears each
            // change twice.
            mainHandler.post(() -> {
                for (MediaChangeListener l : list) {
                    l.onMediaChanged(change, id, state);
                }
            });
        }
    }

    private List<MediaFile> query(String where, String[] args, String order, String limit) {
        List<MediaFile> list = new ArrayList<>();
        // The cursor closes on every path. getColumnIndexOrThrow throws if the table lacks a
        // column.
        try (Cursor c = config.getReadableDatabase().query("media", null, where, args, null, null, order, limit)) {
            while (c.moveToNext()) {
                MediaFile f = new MediaFile();
                f.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                f.setName(c.getString(c.getColumnIndexOrThrow("name")));
                f.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                f.setRawPath(c.getString(c.getColumnIndexOrThrow("raw_path")));
                f.setThumbPath(c.getString(c.getColumnIndexOrThrow("thumb_path")));
                f.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                f.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                f.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
                f.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
                f.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
                f.setSyncState(c.getInt(c.getColumnIndexOrThrow("sync_state")));
                f.setRemoteState(c.getInt(c.getColumnIndexOrThrow("remote_state")));
                list.add(f);
            }
        }
        return list;
    }

    private static ContentValues toValues(MediaFile f) {
        // _id and deleted are not included, so an update keeps the row's id and its soft-delete
        // flag.
        ContentValues v = new ContentValues();
        v.put("name", f.getFileName());
        v.put("type", f.getMediaType());
        v.put("raw_path", f.getRawPath());
        v.put("thumb_path", f.getThumbPath());
        v.put("size", f.getSize());
        v.put("create_time", f.getCreationTime());
        v.put("width", f.getWidth());
        v.put("height", f.getHeight());
        v.put("duration", f.getDuration());
        v.put("sync_state", f.getSyncState());
        v.put("remote_state", f.getRemoteState());
        v.put("status", f.getStatus());
        return v;
    }
}
