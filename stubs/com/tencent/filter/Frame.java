// Stand-in for the closed image/GL SDK (com.tencent.filter): called members only; it draws nothing.
package com.tencent.filter;

/** An offscreen frame: a texture and its size. */
public class Frame {
    public int width;
    public int height;
    private int textureId;

    public int getTextureId() {
        return textureId;
    }

    public void bindFrame(int textureId, int width, int height, double scale) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    public void clear() {
        textureId = 0;
    }
}
