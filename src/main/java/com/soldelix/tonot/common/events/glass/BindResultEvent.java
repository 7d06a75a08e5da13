package com.soldelix.tonot.common.events.glass;

/**
 * Result of binding the glasses: success, the failure reason, and whether they were bound already.
 */
public class BindResultEvent {
    public boolean success;
    public int reason;
    public boolean alreadyBonded;
    /** Set by a subscriber that has shown the result. */
    public boolean notified;

    public BindResultEvent(boolean success, int reason, boolean alreadyBonded) {
        this.success = success;
        this.reason = reason;
        this.alreadyBonded = alreadyBonded;
    }
}
