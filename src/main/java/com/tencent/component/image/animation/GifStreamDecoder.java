/*
 * Decodes GIF frames one at a time on a background HandlerThread and passes them to the reader
 * through a one-slot queue. The constructor starts the thread and requests the first frame. Each
 * successful nextFrame poll requests one more, so the worker stays at most one frame ahead of the
 * reader. A failed decode sets the aborted flag, which the next nextFrame call turns into
 * DecoderAbortedException. close stops further requests, has the worker release the GifDecoder,
 * and then quits the thread's looper.
 */
package com.tencent.component.image.animation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.tencent.component.debug.ExceptionTracer;
import com.tencent.component.cache.bitmap.ImageSource;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.gif.GifDecoder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

final class GifStreamDecoder {
    private static final AtomicInteger threadCounter = new AtomicInteger(0);

    private final ImageSource source;
    private final float sampleSize;
    private final GifDecoder decoder = new GifDecoder(true);
    /**
     * Capacity 1: a decoded frame waits here until nextFrame takes it.
     */
    private final BlockingQueue<GifDecoder.Frame> frameQueue = new ArrayBlockingQueue<GifDecoder.Frame>(1);

    private final Handler mHandler;
    private AtomicBoolean closed = new AtomicBoolean(false);
    private AtomicBoolean aborted = new AtomicBoolean(false);

    public GifStreamDecoder(ImageSource source, float sampleSize) {
        this.source = source;
        this.sampleSize = sampleSize;
        this.mHandler = createHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                GifStreamDecoder.this.handleMessage(msg);
                return true;
            }
        });

        requestFrame();
    }

    public void close() {
        if (!closed.getAndSet(true)) {
            shutdown();
            frameQueue.clear();
        }
    }

    /**
     * Returns null when the next frame is not decoded yet, so callers poll again later. Throws
     * IllegalStateException after close.
     */
    public GifDecoder.Frame nextFrame() throws DecoderAbortedException {
        checkNotClosed();
        checkNotAborted();

        GifDecoder.Frame next = frameQueue.poll();
        if (next != null) {
            requestFrame();
        }
        return next;
    }

    private boolean offerFrame(GifDecoder.Frame frame) {
        try {
            frameQueue.put(frame);
            return true;
        } catch (InterruptedException e) {
            // do nothing.
        }

        return false;
    }

    private void requestFrame() {
        mHandler.sendEmptyMessage(0);
    }

    private void shutdown() {
        // Drops queued decode and release requests, then queues one release followed by the looper
        // quit. The handler runs these in order, so the GifDecoder is closed on the worker thread
        // before the thread stops.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);

        mHandler.sendEmptyMessage(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper looper = mHandler.getLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        });
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                GifDecoder.Frame frame = decodeFrame();
                // A missing frame or an interrupted put marks the decoder aborted. No further
                // frame is requested after that, because nextFrame throws before it polls.
                if (frame == null || !offerFrame(frame)) {
                    aborted.set(true);
                }
                break;

            case 1:
                releaseDecoder();
                break;
        }
    }

    private GifDecoder.Frame decodeFrame() {
        GifDecoder.Frame frame = null;
        try {
            frame = decoder.decodeNextFrame();
            // When the decoder has no next frame, the source stream is reopened and read again.
            // Decoding is retried only if read returns 0, so playback continues from the reopened
            // stream.
            if (frame == null && decoder.read(source.openStream()) == 0) {
                frame = decoder.decodeNextFrame();
            }
            // Frames are scaled down by sampleSize, the size GifStreamResource accounts for.
            if (frame != null && sampleSize > 1.0f) {
                // For example, a 201x100 frame with sampleSize 2.0 becomes 101x50: 100.5 + 0.5
                // truncates to 101, and 50 + 0.5 truncates to 50.
                Bitmap scaled = Bitmap.createScaledBitmap(frame.image, GifStreamResource.scaleDimension(frame.image.getWidth(), sampleSize), GifStreamResource.scaleDimension(frame.image.getHeight(), sampleSize), false);
                // createScaledBitmap can return the source bitmap itself, and in that case it must
                // not be recycled.
                if (scaled != frame.image) {
                    frame.image.recycle();
                }
                frame = new GifDecoder.Frame(frame.index, scaled, frame.delay);
            }
        } catch (Throwable e) {
            LogUtil.i("GifStreamDecoder", "fail to decode frame.", e);
            ExceptionTracer.getInstance().trace(e);
        }
        return frame;
    }

    private void releaseDecoder() {
        decoder.close();
    }

    private void checkNotClosed() throws IllegalStateException {
        if (closed.get()) {
            throw new IllegalStateException("This decoder has been closed!");
        }
    }

    private void checkNotAborted() throws DecoderAbortedException {
        if (aborted.get()) {
            throw new DecoderAbortedException("This decoder has aborted!");
        }
    }

    public static class DecoderAbortedException extends Exception {
        public DecoderAbortedException(String message) {
            super(message);
        }
    }

    private static Handler createHandler(Handler.Callback callback) {
        final HandlerThread thread = new HandlerThread("GifDecode#" + threadCounter.getAndIncrement(),
                                                       Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        return new Handler(thread.getLooper(), callback);
    }
}
