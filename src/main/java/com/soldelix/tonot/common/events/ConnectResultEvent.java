/*
 * Pairs a name string with an enabled flag; the constructor fills both public, mutable fields.
 */
package com.soldelix.tonot.common.events;

public class ConnectResultEvent {
    public String  name;
    public boolean enabled;

    public ConnectResultEvent(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
