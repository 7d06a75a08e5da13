/*
 * Holds a start and an end float value over the inherited start and end times.
 */
package com.tencent.ptu.xffects.effects.layer;

public class ScalarKeyframe extends TimedItem {

    private float startValue;
    private float endValue;

    public ScalarKeyframe(float startValue, float endValue, long start, long end) {
        this.startValue = startValue;
        this.endValue = endValue;

        this.startTime = start;
        this.endTime = end;
    }

    public float getStartValue() {
        return startValue;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public float getEndValue() {
        return endValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    /**
     * Copies values and times only; selected, hidden and locked start false in the copy.
     */
    public ScalarKeyframe copy() {
        return new ScalarKeyframe(startValue, endValue, startTime, endTime);
    }
}
