package com.soldelix.tonot.ble.scan;

import com.soldelix.tonot.ble.model.BluetoothLeDevice;

/**
 * blue tooth scan device result
 */
public interface ScanListener {

    /**
     * find a new ble device
     *
     * @param device new device obj
     */
    void onDeviceFound(BluetoothLeDevice device);
}
