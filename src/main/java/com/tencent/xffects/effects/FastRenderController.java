/*
 * Front for one export: it creates a FastRender and forwards input path, trim range, output path,
 * callback, quality and audio flag to it. Stickers, actions, style, watermark and lyric settings
 * go to that FastRender's FilterRenderer. Configure everything first, call startFastRender to run
 * the export on the render thread, and call release to stop it.
 */
package com.tencent.xffects.effects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tencent.xffects.effects.actions.FilterAction;
import com.tencent.xffects.effects.actions.ImageAction;
import com.tencent.xffects.effects.actions.lyric.LyricSingleDrawable;
import com.tencent.xffects.model.sticker.DynamicSticker;

/**
 * stick controller for fast render
 * <p>
 */
public class FastRenderController {

    private final FastRender fastRender;
    /**
     * Length passed to the style when its actions are scheduled; 0 until setDuration is called.
     */
    private long duration;

    public FastRenderController(int mode) {
        fastRender = new FastRender(mode);
    }

    public void setInputPath(String inputPath) {
        fastRender.setInputPath(inputPath);
    }

    public void setTrimRange(long start, long end) {
        fastRender.setTrimRange(start, end);
    }

    /**
     * The aim is the output file path of the export.
     */
    public void setFastRenderAim(String aim) {
        fastRender.setOutputPath(aim);
    }

    public void setFastRenderCallback(FastRender.FastRenderCallback callback) {
        fastRender.setCallback(callback);
    }

    public void addDynamicSticker(DynamicSticker sticker) {
        fastRender.getRenderer().addDynamicSticker(sticker);
    }

    public void addAction(FilterAction action) {
        fastRender.getRenderer().addAction(action);
    }

    public void addFullDurationAction(String path) {
        // A null or empty path adds nothing.
        if (!TextUtils.isEmpty(path)) {
            // Begin 0 and end Long.MAX_VALUE make the image cover any position of the video,
            // however long.
            ImageAction action = new ImageAction();
            action.setImagePath(path);
            //noinspection WrongConstant
            action.begin = 0;
            //noinspection WrongConstant
            action.end = Long.MAX_VALUE;
            fastRender.getRenderer().addAction(action);
        }
    }


    public void startFastRender() {
        fastRender.start();
    }

    public void release() {
        // Stops the exporter and destroys the render thread; jobs queued afterwards are dropped.
        fastRender.stop();
    }

    public void setXStyle(final XStyle style, final XEngine.InitListener callback) {
        // Actions are scheduled against the stored duration, so call setDuration first; with the
        // default 0 they are scheduled for a zero-length video. A null style skips scheduling but
        // is still passed to the renderer.
        if (style != null) {
            style.scheduleActions(duration);
        }

        fastRender.getRenderer().setStyle(style, callback);
    }

    public void setWatermark(Bitmap bitmap) {
        fastRender.getRenderer().setWaterMarkerBitmap(bitmap);
    }

    public void setFontPath(String path) {
        fastRender.getRenderer().setWaterMarkerPath(path);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAudioEnabled(boolean enabled) {
        fastRender.setAudioEnabled(enabled);
    }

    public FilterRenderer getRenderer() {
        return fastRender.getRenderer();
    }

    public void setLyricText(String lyricItem, String musicPath) {
        getRenderer().setLyric(lyricItem, musicPath);
    }

    public void setLyricParam(Typeface gloabalTypeFace, LyricSingleDrawable.LyricSinglePaintParam param) {
        getRenderer().setLyricParam(gloabalTypeFace, param);
    }

    public void setLyricOffset(int offset) {
        // The int offset goes to the renderer as the lyric start time.
        getRenderer().updateLyricStartTime(offset);
    }

    public void setCloseLyric(boolean isCloseLyric) {
        getRenderer().setCloseLyric(isCloseLyric);
    }

    public void clearLyric() {
        getRenderer().clearLyric();
    }

    public void setQuality(int q) {
        fastRender.setQuality(q);
    }
}
