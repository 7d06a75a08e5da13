// Stand-in for the closed image/GL SDK (com.tencent.ttpic): called members only; it draws nothing.
package com.tencent.ttpic.filter;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.view.FilterContext;

/** A thread with its own GL context, sharing the given one, that runs posted jobs in order. */
public class SimpleGLThread {
    private final HandlerThread thread;
    private final Handler handler;
    private final FilterContext glContext;

    public SimpleGLThread(EGLContext shared, String name) {
        glContext = new FilterContext(shared);
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                glContext.usecurruntContext();
            }
        });
    }

    public void postJob(Runnable job) {
        handler.post(job);
    }

    /** Releases the context after the jobs already posted, then ends the thread. */
    public void destroy() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                glContext.destroyEgl();
                thread.quit();
            }
        });
    }
}
