/*
 * Draws an animated sticker, and optionally its text, over the frame. onInit creates the sticker
 * texture and transform filter, plus a text texture and outline filter when the sticker has text
 * enabled. Each renderWithRange picks the frame for the current time from the shared bitmap cache,
 * uploads it only when it changed, and chains the outline filter behind the sticker filter when
 * there is text to show; detachFilters undoes that link.
 */
package com.tencent.xffects.effects.actions;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.tencent.view.RendererUtils;
import com.tencent.xffects.cache.StickerBitmapCache;
import com.tencent.xffects.effects.filters.sticker.AdjustedStickerFilter;
import com.tencent.xffects.effects.filters.sticker.TransformStickerFilter;
import com.tencent.xffects.model.sticker.DynamicSticker;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class StickerAction extends BaseAction {

    /**
     * Shared by reference with copies made through newInstance.
     */
    public DynamicSticker sticker;

    private int textureId;
    private int textTextureId;
    private TransformStickerFilter stickerFilter;
    private AdjustedStickerFilter outlineFilter;
    /**
     * Last bitmap uploaded to textureId, used to skip re-uploading an unchanged frame.
     */
    private Bitmap lastBitmap;


    public StickerAction() {
    }

    @Override
    protected BaseAction newInstance() {
        StickerAction action = new StickerAction();
        action.sticker = this.sticker;
        return action;
    }

    @Override
    protected void onInit(Map<String, Object> params) {
        int[] tex = new int[1];
        GLES20.glGenTextures(tex.length, tex, 0);
        textureId = tex[0];
        stickerFilter = new TransformStickerFilter(sticker);
        stickerFilter.addParam(new Param.TextureParam("inputImageTexture2", textureId, GLES20.GL_TEXTURE1));
        stickerFilter.ApplyGLSLFilter(true, 0, 0);
        // Sizes from the video dimensions known at init; updateParams repeats this when they
        // become positive.
        stickerFilter.setSize(videoWidth, videoHeight, 0.75);

        if (sticker.isTextEnabled()) {
            initTextFilter();
        }
    }

    @Override
    public void updateParams(Map<String, Object> params) {
        super.updateParams(params);
        if (videoWidth > 0 && videoHeight > 0) {
            stickerFilter.setSize(videoWidth, videoHeight, 0.75);
        }
    }

    @Override
    protected BaseFilter renderWithRange(int inputTextureId, long startTime, long timeUs, long endTime) {

        // Guards the modulo and division below against a zero duration or frame count, and skips
        // drawing with no size or scale.
        if (!isValid()) return null;

        // 按贴纸时长循环，换算出当前帧序号
        float clipDuration = timeUs % sticker.getDuration();
        // E.g. duration 2000000, 50 frames, time 4500000: the remainder 500000 is 0.25 of the
        // loop, giving frame 12 after truncating 12.5.
        int frame = (int) ((clipDuration / sticker.getDuration()) * sticker.getFrameCount());
        Bitmap stickerBitmap;
        // stored selects the cache instance and its getStoredFrame lookup instead of getFrame.
        if (stored) {
            stickerBitmap = StickerBitmapCache.getInstance(true).getStoredFrame(sticker, frame);
        } else {
            stickerBitmap = StickerBitmapCache.getInstance(false).getFrame(sticker, frame);
        }
        // A missing bitmap keeps the last uploaded frame on screen; only before any upload is the
        // sticker skipped.
        if (lastBitmap == null && stickerBitmap == null) return null;
        if (stickerBitmap != null && stickerBitmap != lastBitmap) {
            uploadStickerTexture(stickerBitmap);
            lastBitmap = stickerBitmap;
        }

        stickerFilter.updateFrame(timeUs);

        if (hasText()) {
            // The text bitmap is re-uploaded every frame, and the outline filter is resized when
            // the video width no longer matches.
            uploadTextTexture(sticker.getTextBitmap());
            if (outlineFilter.getWidth() != videoWidth) {
                outlineFilter.setSize(videoWidth, videoHeight, 0.75);
            }
            outlineFilter.updateFrame(timeUs);
            // Linking the outline after the sticker makes it the chain's tail, which is why
            // detachFilters clears it in that case.
            stickerFilter.setNextFilter(outlineFilter, null);
        }

        return stickerFilter;
    }


    private boolean isValid() {
        return sticker != null
                && sticker.getDuration() > 0
                && sticker.getFrameCount() > 0
                && sticker.getWidth() > 0
                && sticker.getHeight() > 0
                && videoWidth > 0
                && videoHeight > 0
                && sticker.getScale() > 0;
    }

    private void uploadStickerTexture(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        RendererUtils.checkGlError("writeStickerTexture");
    }

    private void uploadTextTexture(final Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textTextureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        RendererUtils.checkGlError("writeStickerTextTexture");
    }

    private boolean hasText() {
        // Callers that then use outlineFilter rely on onInit having created it, which happens only
        // when text was enabled at init.
        return sticker.isTextEnabled() && !TextUtils.isEmpty(sticker.getText());
    }

    private void initTextFilter() {
        if (outlineFilter == null) {
            int[] tex = new int[1];
            GLES20.glGenTextures(tex.length, tex, 0);
            textTextureId = tex[0];
            outlineFilter = new AdjustedStickerFilter(sticker);
            outlineFilter.addParam(new Param.TextureParam("inputImageTexture2", textTextureId, GLES20.GL_TEXTURE1));
            outlineFilter.ApplyGLSLFilter(true, 0, 0);
            outlineFilter.setSize(videoWidth, videoHeight, 0.75);
        }
    }

    @Override
    protected void detachFilters() {
        // Clears the next link of whichever filter is the tail of this action's chain.
        if (hasText()) {
            outlineFilter.setNextFilter(null, null);
        } else {
            stickerFilter.setNextFilter(null, null);
        }
    }

    @Override
    protected void releaseGl() {
        int[] tex = new int[]{textureId};
        GLES20.glDeleteTextures(tex.length, tex, 0);
        stickerFilter.ClearGLSL();
        // The text texture and outline filter exist only when initTextFilter ran.
        if (outlineFilter != null) {
            int[] textTex = new int[]{textTextureId};
            GLES20.glDeleteTextures(textTex.length, textTex, 0);
            outlineFilter.ClearGLSL();
        }
    }
}
