package com.soldelix.tonot.ble.util;

import android.util.SparseArray;

/**
 * Splits a BLE advertisement into its records: each is a length byte, a type byte and data.
 */
public final class AdRecordParser {
    private AdRecordParser() {
    }

    /** @return the data of each record by its type; parsing stops at a zero length or the end. */
    public static SparseArray<byte[]> parse(byte[] scanRecord) {
        SparseArray<byte[]> records = new SparseArray<>();
        if (scanRecord == null) {
            return records;
        }
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xff;
            byte[] data = new byte[length - 1];
            System.arraycopy(scanRecord, i + 2, data, 0, length - 1);
            records.put(type, data);
            i += length + 1;
        }
        return records;
    }
}
