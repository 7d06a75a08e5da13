/*
 * A process-wide request module named "photo" that the camera and live scenes send their requests
 * through. init must run before getInstance, which returns null until then. switchToPhotoMode and
 * switchToVideoMode send request types 1 and 2, ignore the reply, and throw BleException when
 * sendRequest fails.
 */
package com.soldelix.tonot.sdk.sync;

import android.annotation.SuppressLint;
import android.content.Context;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

public class PhotoSyncModule extends SequenceSyncModule {
    @SuppressLint("StaticFieldLeak")
    private static PhotoSyncModule instance;

    public static void init(Context context) {
        // The application context is kept so the static field doesn't hold an Activity; a second
        // init replaces the instance.
        instance = new PhotoSyncModule(context.getApplicationContext());
    }

    public static PhotoSyncModule getInstance() {
        return instance;
    }

    private PhotoSyncModule(Context context) {
        super("photo", context);
    }

    public void switchToPhotoMode() throws BleException {
        SyncData data = new SyncData();
        data.putInt("type", 1);
        sendRequest(data);
    }

    public void switchToVideoMode() throws BleException {
        SyncData data = new SyncData();
        data.putInt("type", 2);
        sendRequest(data);
    }

    @Override
    protected void onConnectionChanged(boolean connected) {
        super.onConnectionChanged(connected);
        Logger.info("FeatureModule", "connect state: %b", connected);
    }
}
