package com.soldelix.tonot.common.events;

import com.soldelix.tonot.sdk.channel.GattSyncManager;
import com.soldelix.tonot.sdk.event.Event;

/**
 * Carries a GattSyncManager state change from oldState to newState.
 */
public class GattStateChangedEvent extends Event {
    public GattSyncManager.State newState;
    public GattSyncManager.State oldState;
    public int status;
    public Object data;
}
