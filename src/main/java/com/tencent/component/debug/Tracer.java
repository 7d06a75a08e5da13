package com.tencent.component.debug;

import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Printer;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Base of the debug tracers: the shared tracer thread, the predicate/monitor pair a tracer reports
 * through, and the printers its dumps are written with.
 */
public class Tracer {
    private static final String TAG = "Tracer";
    private static HandlerThread sTracerThread;

    protected Tracer() {
    }

    /** Looper of the one background thread all tracers run their work on. */
    public static synchronized Looper getTracerLooper() {
        if (sTracerThread == null) {
            sTracerThread = new HandlerThread("tracer");
            sTracerThread.start();
        }
        return sTracerThread.getLooper();
    }

    /** Chooses which traced items a monitor or output receives. */
    public interface Predicate<T> {
        boolean test(T object);
    }

    /** Receives the traced items its predicate accepts. */
    public interface Monitor<T> {
        void onMonitor(T object);
    }

    /** Writes each line to logcat at the given priority. */
    public static class LogcatPrinter implements Printer, Closeable {
        private final int mPriority;
        private final String mTag;

        public LogcatPrinter(int priority, String tag) {
            mPriority = priority;
            mTag = tag;
        }

        @Override
        public void println(String x) {
            Log.println(mPriority, mTag, x);
        }

        @Override
        public void close() {
        }
    }

    /** Writes each line to a file; the parent folders are made when missing. */
    public static class FilePrinter implements Printer, Closeable {
        private BufferedWriter mWriter;

        public FilePrinter(File file, boolean append) {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory()) {
                    dir.mkdirs();
                }
                mWriter = new BufferedWriter(new FileWriter(file, append));
            } catch (IOException e) {
                Log.w(TAG, "fail to open " + file, e);
            }
        }

        @Override
        public void println(String x) {
            if (mWriter == null) {
                return;
            }
            try {
                mWriter.write(x);
                mWriter.newLine();
            } catch (IOException e) {
                Log.w(TAG, "fail to write", e);
            }
        }

        @Override
        public void close() throws IOException {
            if (mWriter != null) {
                mWriter.close();
                mWriter = null;
            }
        }
    }
}
