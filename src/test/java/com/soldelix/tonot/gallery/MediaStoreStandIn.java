/*
 * Stands in for the host's media store for the gallery tests: each delete call records its first
 * selection argument in a static list that the tests read, and queries return empty cursors.
 * onCreate empties the list, so each registration of the provider starts from nothing.
 */
package com.soldelix.tonot.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's media store (authority "media") under Robolectric, which has none: it takes the
 * gallery's deletes and remembers the paths.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Static so tests can read it without holding the provider; the copy-on-write list lets the
     * test thread read while a delete adds from another thread.
     */
    public static final List<String> deleted = new CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        deleted.clear();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the first selection argument is kept; the gallery test checks it against the
        // deleted photos' raw paths. A delete without arguments is not recorded.
        if (selectionArgs != null && selectionArgs.length > 0) {
            deleted.add(selectionArgs[0]);
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An empty cursor with the caller's columns, or a lone "_id" column when none are asked
        // for, so callers see no rows rather than null.
        return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
