package com.soldelix.tonot.ble.listener;

import com.soldelix.tonot.ble.exception.BleException;

/**
 * 蓝牙状态修改callback
 */
public interface BleStatusListener {

    /**
     * 蓝牙状态修改
     *
     * @param status 连接状态
     */
    void onStatus(int status);

    /**
     * 蓝牙设备异常回调修改
     *
     * @param bleException 异常事件
     */
    void onDeviceUpdate(BleException bleException);
}
