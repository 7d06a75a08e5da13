/*
 * Opens the SDK's SQLite file at schema version 1. On first creation it builds two tables: media,
 * read and written by BleCore, and ap_info, read and written by BleGatt. Both classes share one
 * instance.
 */
package com.soldelix.tonot.sdk.ble;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: the glasses' media records and the access points joined.
 */
public class BleConfig extends SQLiteOpenHelper {
    private final String srcPath;

    public BleConfig(Context context, String srcPath) {
        super(context, "glass_sdk.db", null, 1);
        this.srcPath = srcPath;
    }

    /** Where downloaded media are kept. */
    public String getSrcPath() {
        return srcPath;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because name is UNIQUE there is one row per file name. The deleted column defaults to 0
        // and acts as a soft-delete flag that BleCore's queries filter on.
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, type INTEGER,"
                + " raw_path TEXT, thumb_path TEXT, size INTEGER, create_time INTEGER, width INTEGER, height INTEGER,"
                + " duration INTEGER, sync_state INTEGER, remote_state INTEGER, status INTEGER, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE ap_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT UNIQUE, password TEXT, ip TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
