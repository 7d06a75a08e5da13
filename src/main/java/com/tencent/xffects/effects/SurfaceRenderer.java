/*
 * Draws the player's decoded video frames on a GLSurfaceView through a FilterRenderer. On surface
 * creation it initializes the filter renderer, gets a SurfaceTexture from it and posts event 1. On
 * a size change it sets the viewport and output size and posts event 2, and event 4 from the
 * host's bus hands the video path, size and duration to the renderer. Frame-available callbacks
 * mark a dirty flag under frameLock and request a render. On the GL thread, onDrawFrame then runs
 * queued tasks, latches the newest frame with its transform matrix and draws it at the host's
 * current position.
 */
package com.tencent.xffects.effects;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.base.RenderEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rx.functions.Action1;

/**
 * 渲染视频帧的renderer
 */
public class SurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

    /**
     * FilterRenderer
     */
    private FilterRenderer renderer;

    /**
     * SurfaceTexture
     */
    private SurfaceTexture surfaceTexture;

    /**
     * 需要执行的任务
     */
    private final Queue<Runnable> pendingTasks = new LinkedList<>();

    /**
     * 监控器
     */
    private FpsWatcher renderHandler;
    /**
     * 锁
     */
    private final Object frameLock = new Object();
    /**
     * Guards pendingTasks, which postTask fills from any thread and runPendingTasks drains on the
     * GL thread.
     */
    private final Object taskLock = new Object();

    /**
     * SurfacTexture是否可用（待更新）
     */
    private boolean frameDirty;
    private boolean ready = false;
    /**
     * Turns true on the first latched frame and stays true, so drawing never runs before a frame
     * is in the texture.
     */
    private boolean textureUpdated = false;
    private HashMap<String, ArrayList<Long>> timestamps = new HashMap<>();
    private XEngine host;


    public SurfaceRenderer(XEngine host) {
        this.host = host;
        this.renderer = new FilterRenderer(false);
        renderer.setRenderHost(host);

        this.renderHandler = host.getFpsMonitor();

        host.getEventBus()
                .toObservable()
                .subscribe(new Action1<RenderEvent>() {
                    @Override
                    public void call(RenderEvent evt) {
                        onEvent(evt);
                    }

                    public void onEvent(RenderEvent event) {
                        // 4: a video has been attached
                        if (event.type == 4) {
                            renderer.setVideoInfo(host.getPlayPath(), event.getWidth(),
                                    event.getHeight(), host.getDurationSafe());
                        }
                    }
                });
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        // Tasks run before the frame is latched, so setup posted from other threads takes effect
        // in this same frame.
        runPendingTasks();
        renderer.runPendingTasks();

        synchronized (frameLock) {
            // With no new frame and ready false, nothing is drawn and the fps watcher does not
            // count the frame.
            if (!frameDirty && !ready) {
                return;
            }

            if (frameDirty) {
                frameDirty = false;

                // A failing updateTexImage is only logged; the transform matrix is still read and
                // drawing goes on.
                try {
                    surfaceTexture.updateTexImage();
                } catch (Exception e) {
                    XffectsLog.e(e);
                }
                surfaceTexture.getTransformMatrix(renderer.getTextureMatrix());
                if (!textureUpdated) {
                    textureUpdated = true;
                }
            }
        }

        // Skipped until the host reports a non-zero video size and a frame has been latched.
        if (host.getVideoHeight() != 0 && host.getVideoWidth() != 0 && textureUpdated) {
            renderer.drawFrame(host.getPositionSafe());
        }

        renderHandler.onFrame(); //帧率++
    }

    /**
     * 标记SurfaceTexture数据可用
     */
    public void setUpdateTexture() {
        frameDirty = true;
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        XffectsLog.v("XRenderer", "onSurfaceCreated");

        renderer.init();
        // This anonymous listener, not the class's own onFrameAvailable, is the one given to the
        // texture; both mark the frame dirty and request a render.
        surfaceTexture = renderer.createSurfaceTexture(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                synchronized (frameLock) {
                    frameDirty = true;
                }
                host.requestRender();
            }
        });
        RenderEvent event = new RenderEvent(1);
        host.getEventBus().post(event);
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        XffectsLog.v("XRenderer", "onSurfaceChanged, width = " + width + ", height = " + height);
        GLES20.glViewport(0, 0, width, height);
        // Example: a 1080x1920 surface gives aspect 1080 / 1920 = 0.5625; the float cast keeps
        // integer division from giving 0.
        renderer.setOutputSize(width, height, width / (float) height);

        RenderEvent event = new RenderEvent(2);
        event.setWidth(width);
        event.setHeight(height);
        host.getEventBus().post(event);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            frameDirty = true;
        }
        host.requestRender();
    }

    /**
     * 获取SurfaceTexture
     *
     * @return SurfaceTexture
     */
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * 执行未完成的任务
     */
    private void runPendingTasks() {
        // Tasks run while taskLock is held. Posts from other threads wait until the queue is
        // empty, and a task that posts another on this thread has it run in the same loop.
        synchronized (taskLock) {
            while (!pendingTasks.isEmpty()) {
                pendingTasks.poll().run();
            }
        }
    }

    /**
     * 增加一个任务
     */
    protected void postTask(Runnable runnable) {
        synchronized (taskLock) {
            pendingTasks.add(runnable);
        }
    }

    public FilterRenderer getRenderer() {
        return renderer;
    }
}
