package com.soldelix.tonot.common.events.share;

/**
 * Progress of sharing photos: index of total, isCompleted at the end.
 */
public class PicShareProgressEvent {
    public int index;
    public int total;
    public boolean isCompleted;

    public PicShareProgressEvent(int index, int total, boolean isCompleted) {
        this.index = index;
        this.total = total;
        this.isCompleted = isCompleted;
    }
}
