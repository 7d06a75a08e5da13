/*
 * Tests whether the bit worth 8 (1 << 3) is set.
 */
package com.tencent.oscar.prefs;

public class FlagUtils {

    public static final boolean hasFlagBit8(int flag) {
        return (flag & (1 << 3)) != 0;
    }
}
