package com.soldelix.tonot.ble.exception;

import com.soldelix.tonot.ble.error.BleErrorCode;

/**
 * A failed BLE operation with its error code.
 */
public class BleException extends Exception {
    private final BleErrorCode errorCode;

    public BleException(BleErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /** The message to show the user. */
    public String getDescription() {
        return getMessage();
    }

    public BleErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BleException{" + errorCode + ", " + getMessage() + "}";
    }
}
