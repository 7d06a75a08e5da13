/*
 * Holds one public boolean, which stays false until a caller sets it.
 */
package com.soldelix.tonot.common.events;

public class FlagEvent {
    public boolean enabled;
}
