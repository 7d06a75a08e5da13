/*
 * Wraps a single int value, assigned through the constructor and publicly mutable afterwards.
 */
package com.soldelix.tonot.common.events;

public class ValueEvent {
    public int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
