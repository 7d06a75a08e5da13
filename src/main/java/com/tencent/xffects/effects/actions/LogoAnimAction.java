/*
 * Shows one uploaded picture as a watermark over the whole timeline. onInit makes a GL texture and
 * a StickerFilter that reads it on texture unit 1, uploadBitmap fills that texture and records its
 * size, and render places the filter sized against the video. The calls must come in that order;
 * releaseGl undoes the GL part, so render returns null until both run again.
 */
package com.tencent.xffects.effects.actions;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.tencent.xffects.effects.filters.StickerFilter;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * The watermark over the whole video: a picture put in the lower right corner of the frame, once
 * one is uploaded. The text is what the watermark reads (or the font file it is drawn with).
 */
public class LogoAnimAction extends BaseAction {
    private StickerFilter logoFilter;
    private int textureId;
    private int logoWidth;
    private int logoHeight;
    private String text;
    private boolean initialized;

    public LogoAnimAction() {
        begin = 0;
        // Long.MAX_VALUE keeps the action active for any time value.
        end = Long.MAX_VALUE;
    }

    @Override
    protected BaseAction newInstance() {
        LogoAnimAction action = new LogoAnimAction();
        // Only the text is carried over; the copy has no texture or size, so it must be
        // initialised and get its own upload before it renders.
        action.text = text;
        return action;
    }

    @Override
    protected void onInit(Map<String, Object> params) {
        int[] tex = new int[1];
        GLES20.glGenTextures(tex.length, tex, 0);
        textureId = tex[0];
        logoFilter = new StickerFilter();
        logoFilter.addParam(new Param.TextureParam("inputImageTexture2", textureId, GLES20.GL_TEXTURE1));
        logoFilter.ApplyGLSLFilter(false, 0, 0);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Needs the GL thread; the bitmap stays the caller's. */
    public void uploadBitmap(Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        // render scales this size against the video; while logoWidth is 0, before any upload or
        // after releaseGl, render returns null.
        logoWidth = bitmap.getWidth();
        logoHeight = bitmap.getHeight();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public BaseFilter render(int inputTextureId, long timeUs) {
        if (!initialized || logoWidth <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        // Sizes are fractions of the frame: a 200x100 logo on a 1000x500 video gives w = 0.2 and h
        // = 0.2, so the rect starts at 0.78, 0.78.
        float w = (float) logoWidth / videoWidth;
        float h = (float) logoHeight / videoHeight;
        // 2% margin from the right and bottom edges.
        logoFilter.setRect(1f - w - 0.02f, 1f - h - 0.02f, w, h);
        logoFilter.setMixRate(1);
        return logoFilter;
    }

    @Override
    protected void detachFilters() {
        if (logoFilter != null) {
            logoFilter.setNextFilter(null, null);
        }
    }

    @Override
    protected void releaseGl() {
        if (logoFilter != null) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            logoFilter.ClearGLSL();
        }
        logoWidth = 0;
        initialized = false;
    }
}
