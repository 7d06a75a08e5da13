package com.soldelix.tonot.sdk.channel;

/**
 * Receives the bytes a transport reads.
 */
public interface ChannelListener {
    void onDataReceived(byte[] data);
}
