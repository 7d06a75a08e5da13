/*
 * Pairs an address string with an int state; the constructor stores both without checks.
 */
package com.soldelix.tonot.common.events;

public class StateEvent {
    public String address;
    public int    state;

    public StateEvent(String address, int state) {
        this.address = address;
        this.state = state;
    }
}
