// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.media.model;

/** One source clip the player reads: a range (ms) of a video file, its size, type (1 video, 2 picture) and rotation. */
public class Material {
    private final String path;
    private final long startTime;
    private final long endTime;
    private final int width;
    private final int height;
    private final int type;
    private final int rotation;

    public Material(String path, long startTime, long endTime, int width, int height, int type, int rotation) {
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.width = width;
        this.height = height;
        this.type = type;
        this.rotation = rotation;
    }

    public String getPath() {
        return path;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return endTime - startTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public int getRotation() {
        return rotation;
    }

    /** The last constructor value read as the layer a placeholder clip goes on. */
    public int getLayer() {
        return rotation;
    }
}
