package com.soldelix.tonot.common.events.device;

/**
 * The glasses were bound or unbound.
 */
public class GlassBindStateEvent {
    public boolean bound;

    public GlassBindStateEvent(boolean bound) {
        this.bound = bound;
    }
}
