package com.soldelix.tonot.common.events.device;

/**
 * Number of photos and videos on the glasses not yet imported.
 */
public class MediaCountEvent {
    public int imageCount;
    public int videoCount;

    public MediaCountEvent(int imageCount, int videoCount) {
        this.imageCount = imageCount;
        this.videoCount = videoCount;
    }
}
