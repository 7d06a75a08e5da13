package com.soldelix.tonot.common.events;

import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.event.Event;

/**
 * Carries a Bluetooth link state change from oldState to newState.
 */
public class GattStateChangedEvent extends Event {
    public BluetoothHelper.BluetoothState newState;
    public BluetoothHelper.BluetoothState oldState;
    public int status;
    public Object data;
}
