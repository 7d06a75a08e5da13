package com.soldelix.tonot.common.events.share;

/**
 * A share failed; message may be null.
 */
public class ShareErrorEvent {
    public String message;

    public ShareErrorEvent(String message) {
        this.message = message;
    }
}
