package com.soldelix.tonot.ble.error;

/**
 * Why a BLE operation failed.
 */
public enum BleErrorCode {
    CONNECT_ERR,
    TIMEOUT,
    OTHER_ERR
}
