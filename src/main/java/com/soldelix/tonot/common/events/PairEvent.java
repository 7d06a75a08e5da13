/*
 * Holds an offset and a length, two ints that the constructor stores unchecked.
 */
package com.soldelix.tonot.common.events;

public class PairEvent {
    public int offset;
    public int length;

    public PairEvent(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
