/*
 * GLSurfaceView renderer that owns one native render handle. It creates the handle when the GL
 * surface is created, forwards size changes and per-frame drawing to it, and frees it on release.
 * Live start, stop and frame-ratio calls go to the handle when it exists; a start that arrives
 * before the handle exists is remembered and replayed in onSurfaceCreated.
 */
package com.soldelix.tonot.lqplayer;

import android.opengl.GLSurfaceView;

import com.soldelix.tonot.sdk.util.Logger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class LQRenderer implements GLSurfaceView.Renderer {

    /**
     * 0 means no native renderer; release resets it to 0 so the next onSurfaceCreated builds a new
     * one.
     */
    private long rendererContext = 0;
    /**
     * Set only when startLive runs without a handle; a later successful start does not clear it,
     * so it stays set until stopLive.
     */
    private boolean liveRequested = false;

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        if (0 == rendererContext) {
            rendererContext = LQPlayer.Create();
            // Each new handle starts with a frame ratio of 1.
            setFrameRatio(1);
        }
        if (liveRequested) {
            startLive();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        if (0 != rendererContext) {
            LQPlayer.SizeChanged(rendererContext, width, height);
        } else {
            Logger.warn("VideoRenderer", "onSurfaceChanged renderer context null w %d h %d", width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        if (0 != rendererContext) {
            LQPlayer.DrawFrame(rendererContext);
        }
    }

    public void release() {
        if (0 != rendererContext) {
            LQPlayer.Release(rendererContext);
            rendererContext = 0;
        } else {
            Logger.warn("VideoRenderer", "release renderer context null");
        }
    }

    public void startLive() {
        if (0 != rendererContext) {
            LQPlayer.StartLive(rendererContext, 24, 2);
            LQPlayer.SetFrameRatio(rendererContext, 1);
        } else {
            liveRequested = true;
            Logger.warn("VideoRenderer", "startLive renderer context null");
        }
    }

    public void stopLive() {
        liveRequested = false;
        if (0 != rendererContext) {
            LQPlayer.StopLive(rendererContext);
        } else {
            Logger.warn("VideoRenderer", "stopLive renderer context null");
        }
    }

    public void setFrameRatio(int ratio) {
        if (0 != rendererContext) {
            LQPlayer.SetFrameRatio(rendererContext, ratio);
        } else {
            Logger.warn("VideoRenderer", "setFrameRatio renderer context null");
        }
    }
}
