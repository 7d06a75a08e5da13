/*
 * Turns a scan record into bracketed, space-separated two-digit hex: {0x02, 0x0A} gives "[02 0A]",
 * empty gives "[]".
 */
package com.soldelix.tonot.ble.util;

/**
 * Shows a scan record as hex bytes.
 */
public final class ScanRecordFormatter {
    private ScanRecordFormatter() {
    }

    public static String format(byte[] record) {
        if (record == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < record.length; i++) {
            // The 0xff mask keeps negative bytes at two digits: -1 prints FF.
            sb.append(i == 0 ? "" : " ").append(String.format("%02X", record[i] & 0xff));
        }
        return sb.append(']').toString();
    }
}
