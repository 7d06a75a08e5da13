/*
 * Wraps a Bluetooth device found in a BLE scan together with the time it was first seen, its raw
 * scan record and that record parsed into an AdRecordStore. The parsed store is built once in the
 * public constructor. Parceling writes all four fields into a Bundle under string keys that the
 * Parcel constructor reads back, so the two key sets must stay in step. Equality and hashing cover
 * the same four fields, with the raw record compared by content.
 */
package com.soldelix.tonot.ble.model;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.soldelix.tonot.ble.util.AdRecordParser;
import com.soldelix.tonot.ble.util.ScanRecordFormatter;
import com.soldelix.tonot.ble.model.adrecord.AdRecordStore;

import java.util.Arrays;

public class BluetoothLeDevice implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor, which reads the Bundle written
     * by writeToParcel.
     */
    public static final Parcelable.Creator<BluetoothLeDevice> CREATOR = new Parcelable.Creator<BluetoothLeDevice>() {

        @Override
        public BluetoothLeDevice createFromParcel(Parcel source) {
            return new BluetoothLeDevice(source);
        }

        @Override
        public BluetoothLeDevice[] newArray(int size) {
            return new BluetoothLeDevice[size];
        }
    };

    private final BluetoothDevice device;
    private final long firstTimestamp;
    private final byte[] scanRecord;
    private final AdRecordStore scanRecordStore;

    /**
     * The record is parsed here once, and equals, hashCode and toString reuse that store instead
     * of parsing again.
     */
    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.firstTimestamp = timestamp;
        this.scanRecordStore = new AdRecordStore(AdRecordParser.parse(scanRecord));
        this.scanRecord = scanRecord;
    }

    protected BluetoothLeDevice(Parcel in) {
        // The class loader lets the Bundle resolve the nested BluetoothDevice and AdRecordStore
        // parcelables.
        final Bundle b = in.readBundle(getClass().getClassLoader());
        this.device = b.getParcelable("bluetooth_device");
        // A missing timestamp key reads as 0.
        this.firstTimestamp = b.getLong("first_timestamp", 0);
        this.scanRecordStore = b.getParcelable("device_scanrecord_store");
        this.scanRecord = b.getByteArray("device_scanrecord");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BluetoothLeDevice other = (BluetoothLeDevice) obj;
        if (device == null) {
            if (other.device != null) {
                return false;
            }
        } else if (!device.equals(other.device)) {
            return false;
        }
        if (firstTimestamp != other.firstTimestamp) {
            return false;
        }
        if (scanRecordStore == null) {
            if (other.scanRecordStore != null) {
                return false;
            }
        } else if (!scanRecordStore.equals(other.scanRecordStore)) {
            return false;
        }
        // Arrays.equals compares the record bytes, so two devices holding separate arrays with
        // equal content still count as equal.
        if (!Arrays.equals(scanRecord, other.scanRecord)) {
            return false;
        }
        return true;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getBondStateName() {
        return bondStateToString(device.getBondState());
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public long getTimestamp() {
        return firstTimestamp;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((device == null) ? 0 : device.hashCode());
        // Folds the 64-bit timestamp into 32 bits by XOR of its halves: 0x100000002 gives 1 XOR 2,
        // which is 3.
        result = prime * result + (int) (firstTimestamp ^ (firstTimestamp >>> 32));
        result = prime * result + ((scanRecordStore == null) ? 0 : scanRecordStore.hashCode());
        result = prime * result + Arrays.hashCode(scanRecord);
        return result;
    }

    @Override
    public String toString() {
        return "BluetoothLeDevice [" +
                "mDevice: " + this.device +
                ", ScanRecord: " + ScanRecordFormatter.format(this.scanRecord) +
                ", RecordStore: " + this.scanRecordStore +
                ", State: " + getBondStateName() +
                ']';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys written here must match those read in the Parcel constructor; their order does not
        // matter because the Bundle is keyed.
        final Bundle b = new Bundle(getClass().getClassLoader());
        b.putByteArray("device_scanrecord", this.scanRecord);
        b.putLong("first_timestamp", firstTimestamp);
        b.putParcelable("bluetooth_device", device);
        b.putParcelable("device_scanrecord_store", scanRecordStore);
        dest.writeBundle(b);
    }

    private static String bondStateToString(int state) {
        // Bond states other than the three listed fall through to "Unknown".
        switch (state) {
            case BluetoothDevice.BOND_NONE:
                return "UnBonded";
            case BluetoothDevice.BOND_BONDING:
                return "Pairing";
            case BluetoothDevice.BOND_BONDED:
                return "Paired";
        }
        return "Unknown";
    }
}
