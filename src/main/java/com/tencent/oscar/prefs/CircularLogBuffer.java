/*
 * Keeps the most recent 100 items in a fixed array and renders them newest first, one per line
 * ending in \r\n. startIndex marks the oldest slot and endIndex the newest. Once every slot is
 * used, each new item overwrites the oldest and both indices advance together, wrapping at
 * capacity. add and getString are synchronized, and both log errors instead of throwing; on an
 * error, getString returns the error text.
 */
package com.tencent.oscar.prefs;

import com.tencent.oscar.base.utils.Logger;

public class CircularLogBuffer<T> {
    private final String TAG = CircularLogBuffer.class.getSimpleName();
    private final int DEFAULT_SIZE = 100;
    public int startIndex = 0;
    public int endIndex = 0;
    public int capacity = DEFAULT_SIZE;
    /**
     * Slot 0 stays null until the first add, and isEmpty depends on that.
     */
    public Object[] elementData;

    public CircularLogBuffer() {
        elementData = new Object[capacity];
    }

    public synchronized void add(T e) {
        try {
            // The first item goes into slot 0 and endIndex stays 0, so one stored item also has
            // both indices at 0.
            if (isEmpty()) {
                elementData[0] = e;
            } else if (isFull()) {
                // Example with capacity 100: after 100 adds, start is 0 and end is 99; the 101st
                // add overwrites slot 0 and moves start to 1 and end to 0.
                elementData[startIndex] = e;
                startIndex++;
                endIndex++;
                startIndex = (startIndex == capacity) ? 0 : startIndex;
                endIndex = (endIndex == capacity) ? 0 : endIndex;
            } else {
                elementData[endIndex + 1] = e;
                endIndex++;
            }
        } catch (Exception exception) {
            Logger.e(TAG, "add element error", exception);
        }
    }

    public boolean isEmpty() {
        return endIndex == startIndex && endIndex == 0 && elementData[endIndex] == null;
    }

    public boolean isFull() {
        // Full means endIndex sits one slot behind startIndex, either directly or across the wrap
        // (start 0, end 99).
        return (startIndex != 0 && startIndex - endIndex == 1) || (startIndex == 0 && endIndex == capacity - 1);
    }

    public synchronized String getString() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            if (isEmpty()) {
                return "";
            } else if (isFull()) {
                int tempEndIndex = endIndex;
                // Walks backward from the newest slot capacity times, jumping from -1 to the last
                // slot, so each slot is visited once, newest first.
                for (int index = 0;index < capacity;index++) {
                    if (tempEndIndex < 0) {
                        tempEndIndex = capacity - 1;
                    }
                    Object temp = elementData[tempEndIndex % capacity];
                    if (temp != null) {
                        stringBuilder.append(temp.toString() + "\r\n");
                    }
                    tempEndIndex--;
                }
            } else {
                // Before the first wrap, items occupy slots 0 to endIndex, so a plain backward
                // walk gives newest first.
                for (int index = endIndex;index >= 0;index--) {
                    Object temp = elementData[index];
                    if (temp != null) {
                        stringBuilder.append(temp.toString() + "\r\n");
                    }
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            Logger.e(TAG, "get element error", e);
            return "get element error" + e;
        }
    }
}
