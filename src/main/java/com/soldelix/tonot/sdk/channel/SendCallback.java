package com.soldelix.tonot.sdk.channel;

/**
 * Told when one packet has been sent, and over which route.
 */
public interface SendCallback {
    void onSendFinished(boolean succeeded, boolean viaBle);
}
