/*
 * Event subclass that reports a success flag, a count and a retry flag; the constructor assigns
 * all three public fields, and callers can still change them afterwards.
 */
package com.soldelix.tonot.common.events;

import com.soldelix.tonot.sdk.event.Event;

public class GlassBindFinishEvent extends Event {
    public GlassBindFinishEvent(boolean success, int count, boolean needRetry) {
        this.count = count;
        this.success = success;
        this.needRetry = needRetry;
    }

    public int count;
    public boolean success;
    public boolean needRetry;
}
