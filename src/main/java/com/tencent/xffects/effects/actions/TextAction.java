/*
 * Burns SRT subtitles into the video. setSrtPath parses the file up front; each render finds the
 * subtitle covering the current time, draws its text into a bitmap once and caches it per
 * subtitle, uploads that bitmap to the texture created in onInit, and places it with the sticker
 * filter near one edge of the frame depending on orientation. releaseGl frees the texture and
 * empties the subtitle list.
 */
package com.tencent.xffects.effects.actions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.tencent.view.RendererUtils;
import com.tencent.xffects.context.AppContext;
import com.tencent.xffects.effects.filters.StickerFilter;
import com.tencent.xffects.subtitle.format.SrtFormat;
import com.tencent.xffects.subtitle.format.SubtitleFile;
import com.tencent.xffects.subtitle.model.Subtitle;
import com.tencent.xffects.subtitle.model.SubtitleParseException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.khronos.opengles.GL10;

public class TextAction extends BaseAction {

    /**
     * Screen density read once when the class loads; it scales the text size so 12 becomes 12 dp.
     */
    private static final float DENSITY = AppContext.getContext().getResources().getDisplayMetrics().density;

    private StickerFilter textFilter;
    private TextPaint textPaint;
    private int textureId;
    private String srtPath;
    private List<Subtitle> subtitles;
    /**
     * Weak keys let a bitmap be dropped once its subtitle is no longer held, for example after
     * releaseGl clears the list.
     */
    private WeakHashMap<Subtitle, Bitmap> bitmapCache = new WeakHashMap<>();

    public TextAction() {
        textFilter = new StickerFilter();
    }

    public void setSrtPath(String srtPath) {
        this.srtPath = srtPath;
        // Parsing happens here, not at init; a missing or failed parse leaves subtitles null and
        // render returns null.
        subtitles = parseSrt(srtPath);
        bitmapCache.clear();
    }

    @Override
    protected BaseAction newInstance() {
        TextAction action = new TextAction();
        // The copy re-reads and re-parses the same file.
        action.setSrtPath(srtPath);
        return action;
    }

    @Override
    protected void onInit(Map<String, Object> params) {
        int[] tex = new int[1];
        GLES20.glGenTextures(tex.length, tex, 0);
        textureId = tex[0];

        textFilter.addParam(new Param.TextureParam("inputImageTexture2", textureId, GLES20.GL_TEXTURE1));
        textFilter.ApplyGLSLFilter(false, 0, 0);
    }

    private void uploadTexture(final Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        RendererUtils.checkGlError("writeStickerTextTexture");
    }

    @Override
    public BaseFilter render(int inputTextureId, long timeUs) {
        if (subtitles == null || subtitles.isEmpty()) return null;

        Subtitle subtitle = findSubtitle(timeUs);
        if (subtitle == null) return null;

        Bitmap bitmap = bitmapCache.get(subtitle);
        if (bitmap == null) {
            bitmap = renderText(subtitle.getContent(), 0xffffffff);
            if (bitmap == null) return null;
            bitmapCache.put(subtitle, bitmap);
        }

        // Uploaded every frame, even when the subtitle has not changed.
        uploadTexture(bitmap);

        float w = bitmap.getWidth();
        float h = bitmap.getHeight();

        // Rect values are fractions of the frame: x centres the text, e.g. width 720 gives a 619
        // px bitmap and x = (1 - 619/720) / 2, about 0.07. Landscape or square frames put the text
        // 30 px from the y = 0 edge; portrait frames end it 60 px before the y = 1 edge.
        if (videoHeight <= videoWidth) {
            textFilter.setRect((1 - w / videoWidth) / 2, 30f / videoHeight, w / videoWidth, h / videoHeight);
        } else {
            textFilter.setRect((1 - w / videoWidth) / 2, 1f - 60f / videoHeight - h / videoHeight, w / videoWidth, h / videoHeight);
        }
        textFilter.setMixRate(1);

        return textFilter;
    }

    private Subtitle findSubtitle(long timeUs) {
        // Linear scan returning the first subtitle whose start and end, both inclusive, cover
        // timeUs.
        for (Subtitle subtitle : subtitles) {
            if (subtitle.getStart().getTime() <= timeUs && subtitle.getEnd().getTime() >= timeUs) {
                return subtitle;
            }
        }
        return null;
    }

    private StaticLayout buildLayout(CharSequence source, TextPaint paint, int w, Layout.Alignment align) {
        return new StaticLayout(source, paint, w, align, 1, 0, false);
    }

    private void initPaint() {
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setShadowLayer((float) 1, (float) 1, (float) 1, Color.BLACK);
        textPaint.setTextSize(12 * DENSITY);
    }

    private Bitmap renderText(final String text, final int color) {
        // Text wraps at 86% of the video width, and the bitmap height comes from the laid-out
        // lines.
        final int width = (int) (videoWidth * 0.86f);
        // The paint is built on first use and reused; render always passes opaque white as the
        // color.
        if (textPaint == null) {
            initPaint();
        }
        textPaint.setColor(color);
        StaticLayout mCurLayout = buildLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER);
        int height = mCurLayout.getHeight();
        Bitmap originalBitmap = null;
        try {
            // Running out of memory returns null, which makes render skip the subtitle for this
            // frame without caching anything.
            originalBitmap = Bitmap.createBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        } catch (OutOfMemoryError er) {
            er.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(originalBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        mCurLayout.draw(canvas);
        // 上下翻转，使文字方向与纹理坐标一致
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1, width >> 1, height >> 1);
        // Scaling by -1 around the centre keeps the flipped bitmap the same size and position.
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void detachFilters() {
        textFilter.setNextFilter(null, null);
    }

    @Override
    protected void releaseGl() {
        int[] tex = new int[]{textureId};
        GLES20.glDeleteTextures(tex.length, tex, 0);
        textFilter.ClearGLSL();

        // After this, render returns null until setSrtPath is called again.
        if (subtitles != null) {
            subtitles.clear();
        }
        System.gc();
    }


    private List<Subtitle> parseSrt(String srtFilePath) {
        SubtitleFile srt = null;
        if (!TextUtils.isEmpty(srtFilePath)) {
            SrtFormat srtFormat = new SrtFormat("utf-8");
            FileInputStream inputStream = null;

            try {
                inputStream = new FileInputStream(srtFilePath);
                srt = srtFormat.parse(inputStream);
            } catch (IOException | SubtitleParseException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Null for an empty path or any read or parse failure.
        return srt == null ? null : srt.getSubtitles();
    }

}
