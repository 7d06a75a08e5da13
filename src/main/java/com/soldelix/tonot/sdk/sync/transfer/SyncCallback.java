package com.soldelix.tonot.sdk.sync.transfer;

/**
 * What a picture fetch ({@link SyncTask} made by MediaFileSyncManager.startFetch) tells its caller,
 * on the downloader's thread.
 */
public abstract class SyncCallback {

    public abstract void onFetchFailed(String lastError);

    /** Both paths name the fetched file on the phone. */
    public abstract void onFetchSucceeded(String fullPath, String displayPath);
}
