/*
 * Adapts a GATT connection to the sdk's channel callbacks. Writes go straight to the connection,
 * and two listeners turn connection events into StateCallback and DataCallback calls. Every state
 * report from this class passes isBle as true.
 */
package com.soldelix.tonot.sdk.channel;

import android.support.annotation.NonNull;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.ble.gatt.GattCharacteristicConfig;
import com.soldelix.tonot.ble.gatt.GattConnection;
import com.soldelix.tonot.ble.listener.BleEventListener;
import com.soldelix.tonot.ble.model.BluetoothLeDevice;
import com.soldelix.tonot.sdk.util.Logger;

public class BleChannel {
    @NonNull
    private final GattConnection connection;
    @NonNull
    private final DataCallback dataCallback;
    @NonNull
    private final StateCallback stateCallback;

    public BleChannel(@NonNull GattConnection connection, @NonNull StateCallback stateCallback, @NonNull DataCallback dataCallback) {
        this.connection = connection;
        this.dataCallback = dataCallback;
        this.stateCallback = stateCallback;
    }

    public void write(byte[] data) {
        // A rejected write is reported as a disconnect; nothing is retried here.
        if (!connection.write(data)) {
            Logger.error("BleChannel", "write data failed");
            stateCallback.onState(false, true);
        }
    }

    public BleEventListener getDataListener() {
        return dataListener;
    }

    public BleEventListener getStateListener() {
        return stateListener;
    }

    /**
     * Treats any state change as disconnected and any received data as proof that the link is up;
     * the data itself is not forwarded.
     */
    private BleEventListener stateListener = new BleEventListener() {
        @Override
        public void onStateChanged(BleException bleException) {
            stateCallback.onState(false, true);
        }

        @Override
        public void onDataReceived(byte[] data, GattCharacteristicConfig characteristic, BluetoothLeDevice device) {
            stateCallback.onState(true, true);
        }
    };

    /**
     * Forwards received bytes unchanged and only logs state errors, leaving connection state to
     * stateListener.
     */
    private BleEventListener dataListener = new BleEventListener() {
        @Override
        public void onStateChanged(BleException bleException) {
            Logger.error("BleChannel", "receive data failed. " + bleException);
        }

        @Override
        public void onDataReceived(byte[] data, GattCharacteristicConfig characteristic, BluetoothLeDevice device) {
            dataCallback.onData(data);
        }
    };
}
