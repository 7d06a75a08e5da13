package com.soldelix.tonot.common.events.share;

/**
 * Progress of sharing videos: uploaded of total, isCompleted at the end.
 */
public class VideoShareProgressEvent {
    public int uploaded;
    public int total;
    public boolean isCompleted;

    public VideoShareProgressEvent(int uploaded, int total, boolean isCompleted) {
        this.uploaded = uploaded;
        this.total = total;
        this.isCompleted = isCompleted;
    }
}
