/*
 * Holds one picked clip's path, type, used range, pixel size, rotation and source length as plain
 * mutable state. start and end each have two getter/setter pairs over the same fields. setDuration
 * and setFileDuration both write the source length, which getMax reads, while getDuration returns
 * the range length. copy carries every field over.
 */
package com.tencent.ptu.xffects.model;

/**
 * One picked photo or video clip: type 1 is a video, 2 an image. start and end are the used range
 * in ms; fileDuration is the whole source's length.
 */
public class MediaItem {
    private String path;
    private int type;
    private long start;
    private long end;
    private int width;
    private int height;
    private int rotation;
    private long fileDuration;

    /**
     * Leaves width, height, rotation and the source length at 0.
     */
    public MediaItem(String path, int type, long start, long end) {
        this.path = path;
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public MediaItem(String path, int type, long start, long end, int width, int height, int rotation) {
        this(path, type, start, end);
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public MediaItem copy() {
        // The seven-argument constructor copies the fields it takes, and fileDuration is set
        // afterwards because no constructor takes it.
        MediaItem item = new MediaItem(path, type, start, end, width, height, rotation);
        item.fileDuration = fileDuration;
        return item;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getStartTime() {
        return start;
    }

    public void setStartTime(long start) {
        this.start = start;
    }

    public long getEndTime() {
        return end;
    }

    public void setEndTime(long end) {
        this.end = end;
    }

    /** The used range's length. */
    public long getDuration() {
        // For example, start 1000 and end 4000 give 3000; setDuration does not change this value.
        return end - start;
    }

    /** Sets the source's whole length, the limit of the range. */
    public void setDuration(long duration) {
        this.fileDuration = duration;
    }

    public void setFileDuration(long duration) {
        this.fileDuration = duration;
    }

    /**
     * The source length set by setDuration or setFileDuration; it is 0 until one of them is
     * called.
     */
    public long getMax() {
        return fileDuration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public String toString() {
        // Rotation and the source length are left out.
        return "MediaItem{" + path + ", type=" + type + ", " + start + "-" + end + ", " + width + "x" + height + "}";
    }
}
