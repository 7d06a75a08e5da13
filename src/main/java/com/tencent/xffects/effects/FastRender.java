/*
 * Exports a video off-screen on its own GL thread. The constructor captures the EGL context
 * current on the calling thread, starts a SimpleGLThread with it and picks an exporter by mode:
 * mode 0 gives a SurfaceVideoGenerator driven by that thread, and any other value gives a
 * FrameSequenceGenerator whose filter starts paused. The setters only store paths, trim range and
 * callback. start posts one job that hands them to the exporter and starts it, and stop ends the
 * exporter and destroys the thread, after which queued jobs are dropped.
 */
package com.tencent.xffects.effects;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Build;

import com.tencent.ttpic.filter.SimpleGLThread;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.video.FrameSequenceGenerator;
import com.tencent.xffects.video.SurfaceVideoGenerator;
import com.tencent.xffects.video.VideoGenerator;

/**
 * Video render
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class FastRender {

    private EGLContext eglContext;
    private SimpleGLThread glThread;
    private VideoGenerator exporter;

    private String inputPath;
    private String outputPath;
    private FastRenderCallback callback;

    private boolean hasTrimRange = false;
    private long trimStart = 0;
    private long trimEnd = 0;
    private int mode;
    private boolean audioEnabled;

    public FastRender(int mode) {
        this.mode = mode;
        // Captured on the constructing thread, so construct this while the context to reuse is
        // current there; with none current, EGL returns EGL_NO_CONTEXT.
        this.eglContext = EGL14.eglGetCurrentContext();
        this.glThread = new SimpleGLThread(eglContext, "XFastRender" + System.currentTimeMillis());
        if (mode == 0) {
            this.exporter = new SurfaceVideoGenerator(glThread);
        } else {
            this.exporter = new FrameSequenceGenerator();
            exporter.getFilter().setPaused(true);
        }
    }

    /**
     * Only recorded: the exporters write the video track alone, and the exporter's own flag is its
     * decoder's reverse setting, not audio.
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setQuality(int level) {
        // The level goes to the exporter's bitrate unchanged, with no mapping here.
        exporter.setBitrate(level);
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setTrimRange(long trimStart, long trimEnd) {
        // The flag, not the values, decides whether start sends a range, so a call with 0 and 0
        // still counts as a range.
        hasTrimRange = true;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }


    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setCallback(FastRenderCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // Fields are read when the job runs on the GL thread, not at this call, so settings
        // changed before the job runs still apply; if stop has already run, the job is dropped.
        queue(new Runnable() {
            @Override
            public void run() {
                try {
                    exporter.setPaths(inputPath, outputPath);
                    exporter.setProgressListener(callback);
                    if (hasTrimRange) {
                        exporter.setTimeRange(trimStart, trimEnd);
                    }
                    exporter.start();
                } catch (Exception e) {
                    XffectsLog.e("XFastRender", "save video error", e);
                    if (callback != null) {
                        // The error code tells the exporter kind: -10007 for the surface exporter
                        // (mode 0) and -10107 for the frame-sequence one; arg1 is always -1 and
                        // the message is the exception's.
                        int what = mode == 0 ? -10007 : -10107;
                        callback.onError(what, -1, e.getMessage());
                    }
                }
            }
        });
    }

    public void stop() {
        if (exporter != null) {
            exporter.stop(false);
        }

        // Guarded and nulled so the thread is destroyed only once and later queue calls are
        // ignored; the exporter itself is kept, so getRenderer still works afterwards.
        if (glThread != null) {
            glThread.destroy();
            glThread = null;
            eglContext = null;
        }
    }

    public FilterRenderer getRenderer() {
        return exporter.getFilter();
    }

    /**
     * Runs the task on the export GL thread; with no thread (after stop) the task is silently
     * discarded.
     */
    public void queue(Runnable task) {
        if (glThread != null) {
            glThread.postJob(task);
        }
    }

    public interface FastRenderCallback {

        void onProgress(int p);
        void onCompleted();

        void onError(int what, int arg1, String message);
    }
}
