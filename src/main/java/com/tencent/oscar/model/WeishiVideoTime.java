package com.tencent.oscar.model;

/** A time range of a video in milliseconds, ordered by its start. */
public class WeishiVideoTime implements Comparable<WeishiVideoTime> {
    public int startTime;
    public int endTime;

    public WeishiVideoTime(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int compareTo(WeishiVideoTime o) {
        return startTime != o.startTime ? Integer.compare(startTime, o.startTime) : Integer.compare(endTime, o.endTime);
    }
}
