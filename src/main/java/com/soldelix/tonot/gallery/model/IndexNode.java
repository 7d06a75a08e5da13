package com.soldelix.tonot.gallery.model;

import java.util.Locale;

/**
 * Where one cached bitmap lies: data file number, offset in it and byte length.
 */
public class IndexNode {
    public int key;
    public int dataFileIndex;
    public long dataOffset;
    public int length;

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "key: %d, file: %d, offset: %d, length: %d", key, dataFileIndex, dataOffset, length);
    }
}
