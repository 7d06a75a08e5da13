package com.tencent.xffects.base;

/**
 * An event of the render pipeline: 1 surface created, 2 surface changed, 4 video size changed;
 * width and height carry the new size.
 */
public class RenderEvent {
    public final int type;
    private int width;
    private int height;

    public RenderEvent(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
