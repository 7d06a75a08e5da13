/*
 * GLSurfaceView that renders continuously through an LQRenderer. Every live control call is routed
 * onto the GL thread with queueEvent, which is where the renderer's native handle is used.
 */
package com.soldelix.tonot.lqplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public final class VideoView extends GLSurfaceView {
    private LQRenderer renderer;

    public VideoView(Context context) {
        super(context);
        initView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Queued before super.onPause so the native renderer is freed on the GL thread; the next
        // surface creation builds a new one.
        queueEvent(() -> renderer.release());
        super.onPause();
    }

    public void startLive() {
        queueEvent(() -> renderer.startLive());
    }

    public void stopLive() {
        queueEvent(() -> renderer.stopLive());
    }

    public void setFrameRatio(int ratio) {
        queueEvent(() -> renderer.setFrameRatio(ratio));
    }

    private void initView() {

        setEGLContextClientVersion(2);

        renderer = new LQRenderer();
        setRenderer(renderer);

        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
}
