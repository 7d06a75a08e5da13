/*
 * Base for keyframes: a start and end time plus public selected, hidden and locked flags.
 */
package com.tencent.ptu.xffects.effects.layer;

public abstract class TimedItem {

    protected long startTime;
    protected long endTime;
    public boolean selected = false;
    public boolean hidden = false;
    public boolean locked = false;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returned as a float; negative when endTime precedes startTime.
     */
    public float getDuration() {
        return this.endTime - this.startTime;
    }
}
