package com.soldelix.tonot.ble.gatt;

import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.ble.listener.BleEventListener;
import com.soldelix.tonot.ble.model.BleDevice;
import com.soldelix.tonot.ble.model.BleRequest;
import com.soldelix.tonot.ble.model.BluetoothLeDevice;

/**
 * The GATT link to one scanned device seen through {@link BleEventListener}s: writes go to the
 * characteristic of the write config, and what the device notifies on the read characteristic goes
 * to the read listener. The GATT work is done by the {@link BleDevice} it hands on to; connecting
 * it is the caller's part.
 */
public class GattConnection {
    private static final String WRITE_KEY = "gatt_write";
    private final BleDevice device;
    private final GattCharacteristicConfig readConfig;
    private BleEventListener writeListener;
    private GattCharacteristicConfig writeConfig;

    /**
     * @param readConfig the characteristic the device notifies on; its target is this link's target
     */
    public GattConnection(BleDevice device, GattCharacteristicConfig readConfig) {
        this.device = device;
        this.readConfig = readConfig;
    }

    public BluetoothLeDevice getTarget() {
        return readConfig.getTarget();
    }

    public void setWriteListener(BleEventListener listener, GattCharacteristicConfig config) {
        writeListener = listener;
        writeConfig = config;
        device.addRequest(WRITE_KEY, new BleRequest.Builder()
                .setService(config.getServiceUuid())
                .addProperty(config.getProperty())
                .setWriteUuid(config.getCharacteristicUuid())
                .build());
    }

    public void setReadListener(BluetoothLeDevice target, BleEventListener listener) {
        device.addNotifyListener(readConfig.getCharacteristicUuid(),
                data -> listener.onDataReceived(data, readConfig, target));
    }

    /**
     * Starts writing data to the write config's characteristic; its result goes to the write
     * listener: the data on success, an exception on failure.
     *
     * @return false if the write could not start
     */
    public boolean write(byte[] data) {
        BleEventListener listener = writeListener;
        GattCharacteristicConfig config = writeConfig;
        return device.write(WRITE_KEY, data, success -> {
            if (success) {
                listener.onDataReceived(data, config, getTarget());
            } else {
                listener.onStateChanged(new BleException(BleErrorCode.OTHER_ERR, "write failed"));
            }
        });
    }
}
