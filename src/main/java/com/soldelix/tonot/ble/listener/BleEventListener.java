package com.soldelix.tonot.ble.listener;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.ble.gatt.GattCharacteristicConfig;
import com.soldelix.tonot.ble.model.BluetoothLeDevice;

/**
 * ble回复数据callback
 */
public interface BleEventListener {

    /**
     * 底层数据返回
     *
     * @param rawData     原始数据
     * @param characteristic 数据所在的特征
     * @param device      蓝牙设备
     */
    void onDataReceived(byte[] rawData, GattCharacteristicConfig characteristic, BluetoothLeDevice device);

    /**
     * 返回event事件
     *
     * @param bleException 异常信息
     */
    void onStateChanged(BleException bleException);
}
