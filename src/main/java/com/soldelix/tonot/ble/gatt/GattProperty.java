/*
 * Exposes the Android characteristic property bits under this package's name, for combining
 * through BleRequest.Builder.addProperty.
 */
package com.soldelix.tonot.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Characteristic properties a request needs.
 */
public final class GattProperty {
    public static final int PROPERTY_WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
    public static final int PROPERTY_NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;

    private GattProperty() {
    }
}
