package com.soldelix.tonot.common.events.glass;

import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;

/**
 * The Bluetooth link to the glasses moved from oldState to newState; status and data are what the
 * SDK passed with the change.
 */
public class GattStateEvent {
    public BluetoothHelper.BluetoothState oldState;
    public BluetoothHelper.BluetoothState newState;
    public int status;
    public Object data;
}
