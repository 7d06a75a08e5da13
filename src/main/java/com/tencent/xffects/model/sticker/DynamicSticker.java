package com.tencent.xffects.model.sticker;

import android.graphics.Bitmap;

import java.io.File;

/**
 * An animated sticker placed on the video: its frames (PNG files frame_0.png, frame_1.png, ... in
 * one folder) loop over duration ms, shown from startTime to endTime at a place given by its
 * centre (0..1 of the frame), scale and rotation, with an optional text.
 */
public class DynamicSticker {
    private String folder;
    private int frameCount;
    private long duration;
    private int width;
    private int height;
    private float scale = 1f;
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float rotate;
    private long startTime;
    private long endTime = Long.MAX_VALUE;
    private boolean textEnabled;
    private String text;
    private transient Bitmap textBitmap;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /** The file of frame index, or null without a folder. */
    public String getFramePath(int index) {
        return folder == null ? null : new File(folder, "frame_" + index + ".png").getPath();
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isTextEnabled() {
        return textEnabled;
    }

    public String getText() {
        return text;
    }

    /** The text and its picture, drawn by the sticker's editor. */
    public void setText(String text, Bitmap textBitmap) {
        this.textEnabled = text != null;
        this.text = text;
        this.textBitmap = textBitmap;
    }

    public Bitmap getTextBitmap() {
        return textBitmap;
    }
}
