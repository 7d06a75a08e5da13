/*
 * A GLSurfaceView that stores the decoded video size and a fit flag, both set by
 * XEngine.onSizeChanged before it calls requestLayout. During measure it keeps the video's aspect
 * ratio, but only when both specs are AT_MOST. In that case the flag picks between fitting inside
 * the bounds and filling them.
 */
package com.tencent.xffects.effects;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.tencent.xffects.base.XffectsLog;

public class XGLSurfaceView extends GLSurfaceView {
    protected int videoWidth;
    protected int videoHeight;
    /**
     * true fits the whole frame inside the bounds; false fills the limiting side and lets the
     * other side overflow.
     */
    protected boolean fitParent;

    public XGLSurfaceView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setFitParent(boolean fitHor) {
        fitParent = fitHor;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These defaults are used whenever the video size is unknown or the specs are not both
        // AT_MOST.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float videoAspectRatio = (float) videoWidth / (float) videoHeight;

                boolean skipAdapter = false;
                if (fitParent) {
                    skipAdapter = true;
                }

                // For example, with 1080x1920 bounds (ratio 0.5625) and 1280x720 video (ratio
                // 1.78), the video is wider. With fitParent true the result is 1080x607; with
                // false it is 3413x1920.
                int wStretch = videoAspectRatio > specAspectRatio ? 1 : 0;
                if (skipAdapter) {
                    if (wStretch != 0) {
                        width = widthSpecSize;
                        // The int cast truncates, so a derived side can come out one pixel short.
                        height = (int) (width / videoAspectRatio);
                    } else {
                        height = heightSpecSize;
                        width = (int) (height * videoAspectRatio);
                    }
                } else {
                    if (wStretch != 0) {
                        height = heightSpecSize;
                        width = (int) (height * videoAspectRatio);
                    } else {
                        width = widthSpecSize;
                        height = (int) (width / videoAspectRatio);
                    }
                }
            }
            XffectsLog.v("XGLSurfaceView", "GLSurfaceView Measured width = " + width + " , height = " + height);
        }
        // onMeasure must call setMeasuredDimension, and this call replaces the size chosen by
        // super.onMeasure.
        setMeasuredDimension(width, height);
    }
}
