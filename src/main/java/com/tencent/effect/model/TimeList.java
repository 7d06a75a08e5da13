/*
 * A named list of times; count and getTime need times set before use.
 */
package com.tencent.effect.model;

import java.util.List;

public class TimeList {
    public String name;
    public List<Long> times;

    public int count() {
        return times.size();
    }

    public long getTime(int index) {
        return times.get(index).longValue();
    }
}
