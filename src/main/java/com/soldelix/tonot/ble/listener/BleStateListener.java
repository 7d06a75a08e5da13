package com.soldelix.tonot.ble.listener;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.ble.model.BleDevice;

/**
 * 蓝牙连接回复callback
 */
public interface BleStateListener {

    /**
     * 蓝牙扫描状态修改
     *
     * @param isStartScan 扫描状况
     */
    void onScanningChanged(boolean isStartScan);

    /**
     * 蓝牙设备onConnected回调
     *
     * @param device 当前连接的设备对象
     */
    void onConnected(BleDevice device);

    /**
     * 蓝牙设备onDisconnected回调
     *
     * @param bleException 异常事件
     */
    void onDisconnected(BleException bleException);
}
