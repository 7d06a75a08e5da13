/*
 * Draws two video streams through OpenGL for a player by handing the frames to a RenderWare.
 * onSurfaceCreated sets up RenderWare and creates one SurfaceTexture per stream. Each texture's
 * frame-available callback sets its ready flag under frameLock and asks the player to render.
 * onDrawFrame first runs queued tasks, then reads and clears the ready flags, latches the ready
 * images and draws at the player's current position. Surface creation and size changes are
 * reported on the player's event bus as IntRange objects built with 1 and 2.
 */
package com.tencent.ptu.xffects.effects;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.tencent.ptu.xffects.common.IntRange;
import com.tencent.ptu.xffects.common.DebugLogger;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EffectRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = EffectRenderer.class.getSimpleName();

    private EffectPlayer effectPlayer;
    private RenderWare renderWare;
    private SurfaceTexture texture1;
    private SurfaceTexture texture2;
    /**
     * Set by the frame-available callbacks, which may run on another thread, and cleared in
     * onDrawFrame; read and written only under frameLock.
     */
    private boolean frame1Ready;
    private boolean frame2Ready;

    /**
     * Filled by postTask from any thread and emptied on the GL thread at the start of each
     * onDrawFrame.
     */
    private final Queue<Runnable> pendingTasks = new LinkedList<>();
    //互斥锁队列---消费者
    private final Object taskLock = new Object();
    private final Object frameLock = new Object();
    //暂停
    private volatile boolean paused = false;

    public EffectRenderer(EffectPlayer effectPlayer) {
        this.effectPlayer = effectPlayer;
        this.renderWare = new RenderWare();
    }

    /**
     * 执行绘制
     *
     * @param gl
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Run pending tasks
        //处理队列多任务
        runPendingTasks();
        // RenderWare's queue runs after this one, so a task posted here that posts to RenderWare
        // takes effect in the same frame.
        renderWare.runPendingTasks();

        boolean drawFrame1 = false;
        boolean drawFrame2 = false;

        synchronized (frameLock) {
            // With no new image on either stream the method returns before drawing anything, so
            // paused and the playback position are not consulted.
            if (!frame1Ready && !frame2Ready) {
                return;
            } else {
                drawFrame1 = frame1Ready;
                drawFrame2 = frame2Ready;
            }

            // When exactly one stream has a new image, that stream becomes the input; when both
            // do, the input stays whichever stream was selected before.
            if (!drawFrame1 || !drawFrame2) {
                if (drawFrame1) {
                    renderWare.selectStream(1);
                } else if (drawFrame2) {
                    renderWare.selectStream(2);
                }
            }

            if (drawFrame1) {
                frame1Ready = false;
                // updateTexImage latches the newest image into the stream texture and must run on
                // the thread that owns the GL context, which is why it happens here rather than in
                // the callback.
                texture1.updateTexImage();
                texture1.getTransformMatrix(renderWare.getTransformMatrix());
            }

            if (drawFrame2) {
                frame2Ready = false;
                texture2.updateTexImage();
                // Both streams write into the same array from getTransformMatrix, so when both are
                // ready the matrix of texture2 is the one that is kept.
                texture2.getTransformMatrix(renderWare.getTransformMatrix());
            }
        }

        /**开始绘制**/
        if (!paused) {
            //核心逻辑放在renderWare中
            renderWare.drawFrame(effectPlayer.getCurrentPosition());
        }
    }

    /**
     * setup must run before createSurfaceTexture because the stream texture ids are only allocated
     * there; until then they are -1.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        DebugLogger.verbose(TAG, "onSurfaceCreated");
        //开始创建纹理了
        renderWare.setup(false);
        //开始初始化纹理到1
        texture1 = renderWare.createSurfaceTexture(1, new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                //互斥锁的作用是，确保在 onDrawFrame 中读取 frame1Ready 时不会受到其他线程（如某些回调方法）的干扰。
                synchronized (frameLock) {
                    frame1Ready = true;
                }
                // Calls outside frameLock, so the lock is held only while the flag changes.
                effectPlayer.requestRender();
            }
        });
        texture2 = renderWare.createSurfaceTexture(2, new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                synchronized (frameLock) {
                    frame2Ready = true;
                }
                effectPlayer.requestRender();
            }
        });

        // Emitted only after both SurfaceTextures exist, so listeners can fetch them through
        // getTexture1 and getTexture2.
        IntRange range = new IntRange(1);
        effectPlayer.getEventBus().emit(range);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        DebugLogger.verbose(TAG, "onSurfaceChanged, width = " + width + ", height = " + height);
        GLES20.glViewport(0, 0, width, height);
        // Float division: 1080 by 1920 gives 0.5625, and a height of 0 gives Infinity or NaN
        // rather than an exception.
        float ratio = (float) width / (float) height;
        renderWare.setCanvasSize(width, height, ratio);

        // The event carries the width in min and the height in current.
        IntRange range = new IntRange(2);
        range.setMin(width);
        range.setCurrent(height);
        effectPlayer.getEventBus().emit(range);
    }

    public RenderWare getRenderWare() {
        return renderWare;
    }

    /**
     * The task runs at the start of the next onDrawFrame, so it waits until the next render is
     * triggered.
     */
    public void postTask(Runnable r) {
        synchronized (taskLock) {
            pendingTasks.add(r);
        }
    }

    public SurfaceTexture getTexture1() {
        return texture1;
    }

    public SurfaceTexture getTexture2() {
        return texture2;
    }

    /**
     * Tasks run while taskLock is held, so postTask from another thread blocks until the queue is
     * empty. A task that posts again on this thread re-enters the lock and is run by the same
     * loop.
     */
    private void runPendingTasks() {
        synchronized (taskLock) {
            Runnable task;
            while (!pendingTasks.isEmpty()) {
                task = pendingTasks.poll();
                if (task != null) {
                    task.run();
                }
            }
        }
    }

    /**
     * 开启/暂停渲染
     *
     * @param paused
     */
    public void setPaused(boolean paused) {
        // volatile so that a value written from another thread is seen by the GL thread on the
        // next frame.
        this.paused = paused;
    }
}
