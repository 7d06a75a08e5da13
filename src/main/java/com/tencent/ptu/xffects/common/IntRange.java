/*
 * Holds an integer total with a current value and a minimum; setters store values as given,
 * without checking them against each other or against total.
 */
package com.tencent.ptu.xffects.common;

public class IntRange {
    public int total;
    protected int current;
    protected int min;

    public IntRange(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
