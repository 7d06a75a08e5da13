/*
 * Keeps two layers of SharedPreferences. One global file holds a generated per-install UUID, the
 * selected device address and a BLE use counter; each device gets its own file named from its
 * address with colons removed and letters lowercased. The constructor loads or creates the UUID,
 * then opens the selected device's file if one is stored. setCurrentDevice stores a new address
 * and reopens, while clearCurrentDevice empties the selection and drops the handle. While no
 * device file is open, the device getters return defaults and the device writers do nothing.
 */
package com.soldelix.tonot.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class GlassSettings {
    /**
     * Opened in the constructor and never reassigned, so it is set for the object's lifetime.
     */
    private SharedPreferences globalPrefs;
    /**
     * Null until a current device address is stored and loaded, and null again after
     * clearCurrentDevice.
     */
    private SharedPreferences deviceSettings;
    private Context mContext;
    private String phoneUuid;

    @SuppressLint("ApplySharedPref")
    public GlassSettings(Context context) {
        mContext = context;
        globalPrefs = mContext.getSharedPreferences("global_glass_perfs", Context.MODE_PRIVATE);
        phoneUuid = globalPrefs.getString("phone_pseudo_uuid", "");

        // Covers both a missing key (default "") and a stored empty value. The new UUID is
        // committed synchronously, so later reads of the global file return this same value.
        if (TextUtils.isEmpty(phoneUuid)) {
            phoneUuid = UUID.randomUUID().toString();
            globalPrefs.edit().putString("phone_pseudo_uuid", phoneUuid).commit();
        }

        Logger.info("Settings", "pseudo phone uuid: %s", phoneUuid);

        loadCurrentDevice();
    }

    public String getPhoneUuid() {
        return phoneUuid;
    }

    public String get(String name) {
        // Null when no device is selected or the key is absent.
        return deviceSettings != null ? deviceSettings.getString(name, null) : null;
    }

    public String get(String name, String defvalue) {
        return deviceSettings != null ? deviceSettings.getString(name, defvalue) : defvalue;
    }

    public String getStringOr(String name, String defvalue) {
        // Gives the same result as get(name, defvalue); the null check repeats the one inside get.
        return deviceSettings != null ? get(name, defvalue) : defvalue;
    }

    @SuppressLint("ApplySharedPref")
    public void putDeviceString(String key, String value, boolean now) {
        // With no device selected the write is dropped without notice.
        if (deviceSettings == null) {
            return;
        }

        SharedPreferences.Editor e = deviceSettings.edit();
        e.putString(key, value);
        // With now true, commit blocks until the value is on disk. With now false, apply updates
        // memory at once and writes in the background.
        if (now) {
            e.commit();
        } else {
            e.apply();
        }
    }


    public SharedPreferences.Editor editDeviceSettings() {
        // Callers must check for null, because without a selected device there is no editor.
        return deviceSettings != null ? deviceSettings.edit() : null;
    }

    public SharedPreferences getDevicePrefs(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // Example: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff" and the file
        // "glass_settings_aabbccddeeff", the same name loadCurrentDevice builds after
        // setCurrentDevice.
        String addr = address.replace(":", "").toLowerCase();
        return mContext.getSharedPreferences("glass_settings_" + addr, Context.MODE_PRIVATE);
    }

    public String getBondDeviceName(String address) {
        SharedPreferences prefs = getDevicePrefs(address);
        // Returns an empty string, not null, both for an empty address and for an unknown name.
        return prefs != null ? prefs.getString("bond_device_name", "") : "";
    }

    @SuppressLint("ApplySharedPref")
    public synchronized void setCurrentDevice(String address) {
        if (TextUtils.isEmpty(address)) {
            Logger.error("Settings", "address is empty");
            return;
        }

        // save mac address and reload settings.
        address = address.replace(":", "").toLowerCase();
        // The address is stored in the same normalized form getDevicePrefs uses, so both reach one
        // file. loadCurrentDevice then reads it back and swaps deviceSettings.
        globalPrefs.edit().putString("current_device", address).commit();
        loadCurrentDevice();
    }

    @SuppressLint("ApplySharedPref")
    public synchronized void loadCurrentDevice() {
        String address = globalPrefs.getString("current_device", null);
        // An empty value, as clearCurrentDevice writes, leaves deviceSettings as it was: null at
        // construction, and already null after a clear.
        if (TextUtils.isEmpty(address)) {
            Logger.error("Settings", "no bond address");
            return;
        }

        String perfsName = "glass_settings_" + address;
        deviceSettings = mContext.getSharedPreferences(perfsName, Context.MODE_PRIVATE);
    }

    @SuppressLint("ApplySharedPref")
    public void clearCurrentDevice() {
        Logger.debug("Settings", "clearCurrentDevice whitch address is : %s, name: %s");
        // Stores "" instead of removing the key; loadCurrentDevice treats the empty value as no
        // device.
        globalPrefs.edit().putString("current_device", "").commit();
        SharedPreferences.Editor editor = editDeviceSettings();
        if (editor != null) {
            // Resets the two update-check keys in the outgoing device's file before the handle is
            // dropped. Values are strings, so false is stored as "false".
            editor.putString("update_last_check_timestamp", "");
            editor.putString("update_has_new_rom", Boolean.toString(false));
            editor.commit();
        }
        // From here the device reads return defaults until setCurrentDevice runs again.
        deviceSettings = null;
    }

    public synchronized int getBleOpenCount() {
        return globalPrefs.getInt("ble_open_count", 0);
    }

    @SuppressLint("ApplySharedPref")
    public synchronized void resetBleOpenCount() {
        globalPrefs.edit().putInt("ble_open_count", 0).commit();
    }

    @SuppressLint("ApplySharedPref")
    public synchronized void incrementBleOpenCount() {
        // The read and the write are atomic only among synchronized calls on this GlassSettings
        // object.
        int count = globalPrefs.getInt("ble_open_count", 0);
        globalPrefs.edit().putInt("ble_open_count", count + 1).commit();
    }

    @SuppressLint("ApplySharedPref")
    public synchronized void decrementBleOpenCount() {
        int count = globalPrefs.getInt("ble_open_count", 0);
        // The counter never goes below zero; a decrement at zero only logs a warning.
        if (count > 0) {
            globalPrefs.edit().putInt("ble_open_count", count - 1).commit();
        } else {
            Logger.warn("Settings", "wrong reference count: %d", count);
        }
    }

    /**
     * put, putString, setAddress and edit below are plain aliases of the device methods above.
     */
    public void put(String key, String value, boolean now) {
        putDeviceString(key, value, now);
    }

    public void putString(String key, String value, boolean now) {
        putDeviceString(key, value, now);
    }

    public void setAddress(String address) {
        setCurrentDevice(address);
    }

    public SharedPreferences.Editor edit() {
        return editDeviceSettings();
    }

    /** A running LE scan counts as one open use of BLE. */
    public void notifyScanStarted() {
        incrementBleOpenCount();
    }

    /**
     * Pairs with notifyScanStarted; a stop that arrives with the counter at zero only logs.
     */
    public void notifyScanStopped() {
        decrementBleOpenCount();
    }
}
