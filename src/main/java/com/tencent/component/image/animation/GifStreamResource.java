/*
 * Represents an animated GIF that is decoded on demand rather than held in memory. Its width,
 * height and byte size are estimated up front from the image bounds and the sample size. Frame
 * listeners drive playback: adding the first one starts a GifStreamDecoder, and removing the last
 * one closes it. A main-looper handler pulls frames from the decoder, passes each to a snapshot of
 * the listeners, and schedules the next pull after the frame's delay, so listener callbacks run on
 * the main thread.
 */
package com.tencent.component.image.animation;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.cache.bitmap.ImageDecoder;
import com.tencent.component.cache.bitmap.ImageSource;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.gif.GifDecoder;

import java.util.ArrayList;

public final class GifStreamResource extends Resource {
    public interface FrameListener {
        public void onFrame(GifDecoder.Frame frame);
    }
    private final ImageSource source;
    private final float sampleSize;
    /**
     * Created and cleared only inside the main-looper handler, so only that thread touches it.
     */
    private GifStreamDecoder gifDecoder;

    private final int mWidth;
    private final int mHeight;
    private final int byteSize;
    private boolean recycled;
    private final ArrayList<FrameListener> listeners = new ArrayList<FrameListener>();
    /**
     * Message 0 starts decoding, 1 stops it, and 2 pulls the next frame. Message 2 reschedules
     * itself until it is stopped or aborted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (gifDecoder == null) {
                        gifDecoder = new GifStreamDecoder(source, sampleSize);
                    }
                    // The first pull is sent right away. If the first frame is not ready yet, the
                    // pull finds nothing and retries after 50 ms.
                    mHandler.sendEmptyMessage(2);
                    break;

                case 1:
                    if (gifDecoder != null) {
                        gifDecoder.close();
                        gifDecoder = null;
                    }
                    // Cancelling pending pulls keeps message 2 from reaching the now-null decoder
                    // and throwing.
                    removeMessages(2);
                    break;

                case 2:
                    if (gifDecoder == null) {
                        throw new IllegalStateException("Decoder not started.");
                    }

                    try {
                        GifDecoder.Frame frame = gifDecoder.nextFrame();
                        if (frame != null) {
                            notifyListeners(frame);
                            // The next pull waits for this frame's delay. If no frame was ready,
                            // polling repeats every 50 ms.
                            sendEmptyMessageDelayed(2, frame.delay);
                        } else {
                            sendEmptyMessageDelayed(2, 50);
                        }
                    } catch (GifStreamDecoder.DecoderAbortedException e) {
                        // After an abort, pulling stops but the decoder stays open until the next
                        // stop message closes it.
                        removeMessages(2);
                        LogUtil.i("GifStreamImage", "decoder is aborted, stop play.", e);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public GifStreamResource(ImageSource source, float sampleSize) {
        // Bounds may be unavailable. A null result leaves width and height at -1 and the byte size
        // at 0.
        BitmapFactory.Options options = ImageDecoder.getBounds(source);

        int bWidth = options != null ? options.outWidth : -1;
        int bHeight = options != null ? options.outHeight : -1;

        this.source = source;
        this.sampleSize = sampleSize;

        this.mWidth = scaleDimension(bWidth, sampleSize);
        this.mHeight = scaleDimension(bHeight, sampleSize);
        this.byteSize = computeByteSize(bWidth, bHeight, sampleSize);
    }

    @Override
    public int size() {
        return byteSize;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public boolean isStatic() {
        return false;
    }

    @Override
    public Drawable createDrawable(Resources res, int w, int h) {
        return new GifStreamDrawable(res, this);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    private void startPlay() {
        mHandler.sendEmptyMessage(0);
    }

    private void stopPlay() {
        mHandler.sendEmptyMessage(1);
    }

    public void addListener(FrameListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // Duplicates are ignored, and only the change from no listeners to one starts
                // playback.
                if (!listeners.contains(listener)) {
                    final boolean empty = listeners.isEmpty();
                    listeners.add(listener);

                    if (empty) {
                        startPlay();
                    }
                }
            }
        }
    }

    public void removeListener(FrameListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                if (listeners.contains(listener)) {
                    final boolean empty = listeners.isEmpty();
                    listeners.remove(listener);

                    // Playback stops when the last listener is removed.
                    if (!empty && listeners.isEmpty()) {
                        stopPlay();
                    }
                }
            }
        }
    }

    private void notifyListeners(GifDecoder.Frame frame) {
        FrameListener[] targets = null;
        synchronized (listeners) {
            final int length = listeners.size();
            if (length > 0) {
                // Listeners are copied under the lock and called outside it. A callback can then
                // remove itself, as a drawable does when it stops, without disturbing this loop.
                targets = listeners.toArray(new FrameListener[length]);
            }
        }

        if (targets != null) {
            for (FrameListener l : targets) {
                if (l != null) {
                    l.onFrame(frame);
                }
            }
        }
    }

    static int scaleDimension(int dimension, float sampleSize) {
        if (dimension > 0) {
            // Sample sizes below 1 count as 1 and the result is rounded; for example, 101 with
            // sampleSize 2.0 gives (int)(50.5 + 0.5) = 51. Non-positive dimensions such as -1 are
            // returned unchanged.
            return (int) ((dimension / (sampleSize < 1.0f ? 1.0f : sampleSize)) + 0.5f);
        }
        return dimension;
    }

    private static int computeByteSize(int bWidth, int bHeight, float sampleSize) {
        int width = 0, height = 0;
        sampleSize = (sampleSize < 1.0f ? 1.0f : sampleSize);
        if (bWidth > 0) {
            width = (int) (bWidth / sampleSize + 0.5f);
        }
        if (bHeight > 0) {
            height = (int) (bHeight / sampleSize + 0.5f);
        }
        // Assumes 4 bytes per pixel; for example, 200x100 at sampleSize 2.0 gives 100 * 50 * 4 =
        // 20000. An unknown width or height gives 0.
        return (width > 0 && height > 0) ? (width * height * 4) : 0;
    }
}
