/*
 * Applies the renderer's effects to bitmaps on its own render thread and blocks the caller until
 * the result is ready. The constructor starts the thread and creates the GL context on it, so
 * every later GL call is posted to the same handler; store renders one bitmap and reads it back,
 * and release tears down renderer, context and thread in that order.
 */
package com.tencent.xffects.effects.storage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.filter.GLSLRender;
import com.tencent.view.FilterContext;
import com.tencent.view.RendererUtils;
import com.tencent.xffects.effects.FilterRenderer;
import com.tencent.xffects.utils.HandlerUtils;

/**
 * 在独立的渲染线程中对图片应用特效，并返回处理后的图片
 */

class BitmapStorer {
    private static final String TAG = BitmapStorer.class.getSimpleName();

    private FilterContext filterContext = null;
    private FilterRenderer renderer;
    /**
     * Reset by each store and set by releaseInternal, both on the render thread.
     */
    private boolean released;
    private Handler handler;

    BitmapStorer() {
        renderer = new FilterRenderer(true);

        HandlerThread thread = new HandlerThread("BitmapStorer_RenderThread");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                filterContext = new FilterContext();
                filterContext.usecurruntContext();
            }
        });
    }

    public Bitmap store(final long timeCurrent, final Bitmap sourceBitmap) {
        final StoreRequest request = new StoreRequest();
        request.bitmap = sourceBitmap;
        post(new Runnable() {
            @Override
            public void run() {
                released = false;
                // The source bitmap's size becomes the renderer's video size for this call.
                int videoWidth = sourceBitmap.getWidth();
                int videoHeight = sourceBitmap.getHeight();
                renderer.setVideoInfo("used by BitmapStorer, no video path", videoWidth, videoHeight, 1);
                renderer.init();
                renderer.runPendingTasks();
                renderer.renderFrame(timeCurrent, sourceBitmap);
                // Waits for all GL drawing to finish before the result is copied and read back.
                GLES20.glFinish();

                // A pass-through shader draws the renderer's output into a new Frame whose texture
                // is then read into a bitmap.
                BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
                filter.ApplyGLSLFilter();
                filter.nativeSetRotationAndFlip(0, 0, 1);
                Frame frame = new Frame();
                filter.RenderProcess(renderer.getRotation(), videoWidth, videoHeight, -1, 0, frame);
                try {
                    Bitmap bitmap = RendererUtils.saveTexture(frame.getTextureId(), videoWidth, videoHeight);
                    // If reading back throws, request keeps the source bitmap, so store returns
                    // its input.
                    request.bitmap = bitmap;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                filter.ClearGLSL();

                frame.clear();
            }
        });

        //等待处理完成
        HandlerUtils.waitDone(handler);

        // Reached after waitDone has blocked until the posted render task ran.
        return request.bitmap;
    }

    public void release() {
        if (!released) {
            post(new Runnable() {
                @Override
                public void run() {
                    releaseInternal();
                }
            });
        }
    }

    /**
     * Runs on the render thread; the looper quits last, after the renderer and EGL context are
     * freed.
     */
    private void releaseInternal() {
        if (!released) {
            released = true;
            if (renderer != null) {
                renderer.clear();
            }

            if (filterContext != null) {
                filterContext.destroyEgl();
                filterContext = null;
            }

            if (handler != null) {
                handler.getLooper().quit();
                handler = null;
            }
        }
    }

    FilterRenderer getRenderer() {
        return renderer;
    }

    private void post(Runnable runnable) {
        // After release handler is null and further posts are dropped.
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Mutable holder so the posted task can hand its result back to the blocked caller.
     */
    private static class StoreRequest {
        Bitmap bitmap;
    }
}
