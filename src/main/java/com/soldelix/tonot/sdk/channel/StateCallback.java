package com.soldelix.tonot.sdk.channel;

/**
 * isBle is true from BleChannel and false from TcpChannel.
 */
public interface StateCallback {
    void onState(boolean isConnected, boolean isBle);
}
