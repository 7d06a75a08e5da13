package com.soldelix.tonot.sdk.channel;

/**
 * Takes one received payload per call, as each channel delivers it.
 */
public interface DataCallback {
    void onData(byte[] data);
}
