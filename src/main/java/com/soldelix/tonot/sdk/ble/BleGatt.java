/*
 * Stores and reads the access points in the ap_info table of the shared database, one row per
 * SSID, mapped to GlassApInfo.
 */
package com.soldelix.tonot.sdk.ble;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldelix.tonot.sdk.model.GlassApInfo;

/**
 * The access points of the glasses the phone has joined.
 */
public class BleGatt {
    private final BleConfig config;

    public BleGatt(BleConfig config) {
        this.config = config;
    }

    public GlassApInfo findApInfo(String ssid) {
        // A null SSID returns null without querying.
        if (ssid == null) {
            return null;
        }
        try (Cursor c = config.getReadableDatabase().query("ap_info", null, "ssid=?", new String[]{ssid}, null, null, null)) {
            // ssid is UNIQUE, so the first row is the only one.
            if (!c.moveToFirst()) {
                return null;
            }
            GlassApInfo info = new GlassApInfo();
            info.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
            info.setSsid(c.getString(c.getColumnIndexOrThrow("ssid")));
            info.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
            info.setIpAddress(c.getString(c.getColumnIndexOrThrow("ip")));
            return info;
        }
    }

    public long addApInfo(GlassApInfo info) {
        // Returns the new row id, or -1 when the insert fails, for example when the SSID is
        // already stored.
        return config.getWritableDatabase().insert("ap_info", null, toValues(info));
    }

    public int updateApInfo(GlassApInfo info) {
        // Returns the number of rows changed. A 0 means no row has this SSID, and addApInfo is the
        // way to store it.
        return config.getWritableDatabase().update("ap_info", toValues(info), "ssid=?", new String[]{info.getSsid()});
    }

    private static ContentValues toValues(GlassApInfo info) {
        ContentValues v = new ContentValues();
        v.put("ssid", info.getSsid());
        v.put("password", info.getPassword());
        v.put("ip", info.getIpAddress());
        return v;
    }
}
