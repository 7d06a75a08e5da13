/*
 * A keyframe that moves a point from startPoint to endPoint over the inherited start and end
 * times, also carrying a count, flags and a label. Instances come only from the nested Builder,
 * whose defaults are points at the origin, zero times, count and flags, and no label. count, flags
 * and label have no accessors here and are carried along only by copy.
 */
package com.tencent.ptu.xffects.effects.layer;

import android.graphics.PointF;

public class PointKeyframe extends TimedItem {

    public static class Builder {
        /**
         * Each Builder starts with its own PointF at (0, 0), so a keyframe built without points
         * still has non-null ones unless null is passed in.
         */
        private PointF startPoint = new PointF();
        private PointF endPoint = new PointF();
        private long startTime = 0;
        private long endTime = 0;
        private int count = 0;
        private int flags = 0;
        private String label;

        public Builder withStartPoint(PointF startPoint) {
            // Keeps the reference, not a copy of the point.
            this.startPoint = startPoint;
            return this;
        }

        public Builder withEndPoint(PointF endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder withStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder withEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder withCount(int count) {
            this.count = count;
            return this;
        }

        public Builder withFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public PointKeyframe build() {
            return new PointKeyframe(this);
        }
    }

    private PointF startPoint;
    private PointF endPoint;
    private int count;
    private int flags;
    private String label;

    /**
     * Private, so the Builder is the only way to create one.
     */
    private PointKeyframe(Builder builder) {
        this.startPoint = builder.startPoint;
        this.endPoint = builder.endPoint;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.count = builder.count;
        this.flags = builder.flags;
        this.label = builder.label;
    }

    /**
     * The copy shares the same PointF objects, so changing a point's coordinates through either
     * keyframe changes both. selected, hidden and locked start false in the copy.
     */
    public PointKeyframe copy() {
        return new Builder().withStartPoint(startPoint)
                .withEndPoint(endPoint)
                .withCount(count)
                .withFlags(flags)
                .withLabel(label)
                .withStartTime(startTime)
                .withEndTime(endTime).build();
    }

    /**
     * Returns the stored object, so mutating it changes this keyframe.
     */
    public PointF getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(PointF startPoint) {
        this.startPoint = startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }
}
