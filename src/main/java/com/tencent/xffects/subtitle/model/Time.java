package com.tencent.xffects.subtitle.model;

/** A point of a subtitle's span, in ms from the start of the video. */
public class Time {
    private final long time;

    public Time(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
