package com.soldelix.tonot.sdk.framework;

/**
 * Receives a third-party module's messages and connection changes.
 */
public interface ModuleCallback {
    void deliverData(SyncData data) throws Exception;

    void onConnectivityChanged(boolean isConnect) throws Exception;
}
