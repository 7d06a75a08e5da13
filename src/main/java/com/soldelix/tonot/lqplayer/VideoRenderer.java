/*
 * Drives a native player context from GLSurfaceView callbacks. The handle is created on the first
 * surface creation, receives surface size changes and per-frame draw calls, and is freed by
 * release. A zero contextHandle means no context exists, so every method checks it before calling
 * LQPlayer and logs instead when it is absent.
 */
package com.soldelix.tonot.lqplayer;

import android.opengl.GLSurfaceView;

import com.winom.olog.Logger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VideoRenderer implements GLSurfaceView.Renderer {

    /**
     * Native context handle returned by LQPlayer.Create; 0 means none has been created yet or it
     * was released.
     */
    private long contextHandle = 0L;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A context is created only when no handle exists, so a recreated surface keeps the same
        // context; after release a fresh one is made here.
        if (0L == contextHandle) {
            contextHandle = LQPlayer.Create();
            setFrameRatio(1);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (0L != contextHandle) {
            LQPlayer.SizeChanged(contextHandle, width, height);
        } else {
            Logger.logFormat("VideoRenderer", "onSurfaceChanged renderer context null w %d h %d", width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (0L != contextHandle) {
            LQPlayer.DrawFrame(contextHandle);
        }
    }

    public void release() {
        if (0L != contextHandle) {
            LQPlayer.Release(contextHandle);
            // Resetting to 0 keeps later draw and size calls off the freed handle and lets
            // onSurfaceCreated create a new context.
            contextHandle = 0L;
        } else {
            Logger.w("VideoRenderer", "release renderer context null");
        }
    }

    public void startLive() {
        if (0L != contextHandle) {
            LQPlayer.StartLive(contextHandle, 24, 2);
            // After starting live the frame ratio is set back to 1, the same value set when the
            // context is created.
            LQPlayer.SetFrameRatio(contextHandle, 1);
        } else {
            Logger.w("VideoRenderer", "startLive renderer context null w");
        }
    }

    public void stopLive() {
        if (0L != contextHandle) {
            LQPlayer.StopLive(contextHandle);
        } else {
            Logger.w("VideoRenderer", "stopLive renderer context null w");
        }
    }

    public void setFrameRatio(int ratio) {
        if (0L != contextHandle) {
            LQPlayer.SetFrameRatio(contextHandle, ratio);
        } else {
            Logger.w("VideoRenderer", "setFrameRatio renderer context null w");
        }
    }
}
