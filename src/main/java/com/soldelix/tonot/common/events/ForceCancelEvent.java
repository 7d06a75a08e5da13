package com.soldelix.tonot.common.events;

/**
 * Closes an open prompt with the given result code.
 */
public class ForceCancelEvent {
    public int value;

    public ForceCancelEvent(int value) {
        this.value = value;
    }
}
