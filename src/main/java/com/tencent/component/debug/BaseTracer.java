package com.tencent.component.debug;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * A tracer bound to the app: its context, the tracer thread, and a dump folder (files/tracer/&lt;dir&gt;,
 * on external storage when there is one) whose files older than the dump TTL are removed.
 */
public abstract class BaseTracer extends Tracer {
    private static final String DUMP_ROOT = "tracer";

    private final Context mContext;
    private final String mDumpDirName;
    private final Handler mHandler;
    private long mDumpTTL = 7 * 24 * 60 * 60 * 1000L;

    protected BaseTracer(Context context, String tag, String dumpDirName) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDumpDirName = dumpDirName;
        mHandler = new Handler(getTracerLooper());
    }

    public final Context getContext() {
        return mContext;
    }

    /** Dump files older than ttl (ms) are deleted the next time a dump file is made. */
    public void setDumpTTL(long ttl) {
        mDumpTTL = ttl;
    }

    /** Runs the job on the tracer thread: at once when already there, else posted. */
    protected final void runOnTracerThread(Runnable job) {
        if (Looper.myLooper() == mHandler.getLooper()) {
            job.run();
        } else {
            mHandler.post(job);
        }
    }

    /** The file name in this tracer's dump folder, or null when the tracer keeps no dumps. */
    protected final File generateDumpFile(String name) {
        if (mDumpDirName == null) {
            return null;
        }
        File root = mContext.getExternalFilesDir(null);
        if (root == null) {
            root = mContext.getFilesDir();
        }
        File dir = new File(new File(root, DUMP_ROOT), mDumpDirName);
        File[] old = dir.listFiles();
        if (old != null) {
            long now = System.currentTimeMillis();
            for (File f : old) {
                if (now - f.lastModified() > mDumpTTL) {
                    f.delete();
                }
            }
        }
        return new File(dir, name);
    }
}
