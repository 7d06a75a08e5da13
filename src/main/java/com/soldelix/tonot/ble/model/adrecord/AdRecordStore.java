/*
 * Holds the records of one advertisement keyed by record type, each as its raw data bytes. It
 * compares by content and crosses process bounds as a Parcelable by flattening the records into a
 * Bundle.
 */
package com.soldelix.tonot.ble.model.adrecord;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.Arrays;

/**
 * The records of one advertisement, by record type.
 */
public class AdRecordStore implements Parcelable {
    public static final int TYPE_LOCAL_NAME_COMPLETE = 0x09;
    private final SparseArray<byte[]> records;

    public AdRecordStore(SparseArray<byte[]> records) {
        // Keeps the given array itself, so later changes by the caller show up here.
        this.records = records;
    }

    protected AdRecordStore(Parcel in) {
        records = new SparseArray<>();
        // writeToParcel stores each record under its type as a decimal string, so type 9 comes
        // back from key "9" through parseInt.
        Bundle b = in.readBundle(getClass().getClassLoader());
        for (String key : b.keySet()) {
            records.put(Integer.parseInt(key), b.getByteArray(key));
        }
    }

    public byte[] getRecord(int type) {
        return records.get(type);
    }

    public String getLocalName() {
        byte[] name = records.get(TYPE_LOCAL_NAME_COMPLETE);
        // Decodes the bytes with the platform default charset; null when the advertisement has no
        // such record.
        return name == null ? null : new String(name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdRecordStore)) {
            return false;
        }
        SparseArray<byte[]> other = ((AdRecordStore) o).records;
        // With sizes equal, each of this store's types is looked up in the other, so key order
        // plays no part.
        if (other.size() != records.size()) {
            return false;
        }
        for (int i = 0; i < records.size(); i++) {
            if (!Arrays.equals(records.valueAt(i), other.get(records.keyAt(i)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < records.size(); i++) {
            // Summing each type XORed with its data hash makes the result independent of key
            // order, as equals is.
            h += records.keyAt(i) ^ Arrays.hashCode(records.valueAt(i));
        }
        return h;
    }

    @Override
    public String toString() {
        return "AdRecordStore{" + records.size() + " records}";
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a Bundle of byte arrays and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        for (int i = 0; i < records.size(); i++) {
            b.putByteArray(String.valueOf(records.keyAt(i)), records.valueAt(i));
        }
        dest.writeBundle(b);
    }

    public static final Creator<AdRecordStore> CREATOR = new Creator<AdRecordStore>() {
        @Override
        public AdRecordStore createFromParcel(Parcel in) {
            return new AdRecordStore(in);
        }

        @Override
        public AdRecordStore[] newArray(int size) {
            return new AdRecordStore[size];
        }
    };
}
